/*
 * Shows a list of countries and returns the one the user picks to the host activity as its result,
 * then closes that activity. The list arrives through the two-argument constructor, and onAttach
 * refreshes the activity reference. onCreateView then builds the adapter from that activity and
 * list, with this fragment as its selection listener.
 */
package org.valtavo.usa.servers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.anchorfree.hydrasdk.api.data.Country;

import java.util.ArrayList;
import java.util.List;

import org.valtavo.usa.R;
import org.valtavo.usa.adapter.PaidServerAdapter;
import org.valtavo.usa.utility.SelectionState;

public final class PaidServerFragment extends Fragment implements PaidServerAdapter.OnServerSelectedListener {
    private View rootView;
    private TextView errorText;
    ProgressBar progressBar;
    private PaidServerAdapter adapter;
    private RecyclerView serverRecycler;
    /**
     * Set in the constructor and replaced in onAttach, so after the host is recreated it points at
     * the new activity; onAttach runs before onCreateView reads it.
     */
    Activity activity;

    /**
     * Starts empty, so a fragment made with the no-argument constructor shows the error text
     * instead of failing on a null list.
     */
    private List<Country> countries = new ArrayList<>();

    public PaidServerFragment() {
    }

    /**
     * The list arrives only through this constructor. The fragment is retained, so it keeps the
     * list when its activity is recreated on a configuration change.
     */
    @SuppressLint("ValidFragment")
    public PaidServerFragment(Activity activity, List<Country> countries) {
        this.countries = countries;
        this.activity = activity;
        setRetainInstance(true);
    }

    // Builds the server list view
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_paid_server, container, false);
        progressBar = rootView.findViewById(R.id.progress);
        errorText = rootView.findViewById(R.id.errorText);
        serverRecycler = rootView.findViewById(R.id.paidServerRecycler);
        serverRecycler.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        serverRecycler.setLayoutManager(mLayoutManager);
        adapter = new PaidServerAdapter(activity, countries, this);
        serverRecycler.setAdapter(adapter);
        // With no countries the error text replaces the recycler; the progress bar is hidden in
        // both cases.
        if (countries.size() > 0) {
            serverRecycler.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.GONE);
        } else {
            errorText.setVisibility(View.VISIBLE);
            serverRecycler.setVisibility(View.GONE);
        }
        progressBar.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public final void onServerSelected(Country country) {
        // The country code goes under the "country" extra with RESULT_OK, after
        // SelectionState.selectedTier is set. Any exception, such as a null activity or country,
        // is only printed, and the host may stay open.
        try {
            SelectionState.selectedTier = "free";
            Intent intent = new Intent();
            intent.putExtra("country", country.getCountry());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
