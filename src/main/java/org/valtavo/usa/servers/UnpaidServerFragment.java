/*
 * Lists countries in a RecyclerView and, when one is tapped, sets the host activity's result to
 * that country's code and finishes the activity. The constructor supplies the list and retains the
 * fragment, and onAttach keeps the activity reference current. onCreateView wires the adapter to
 * that activity, to the list and to this fragment as listener.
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
import org.valtavo.usa.adapter.UnpaidServerAdapter;
import org.valtavo.usa.utility.SelectionState;

public final class UnpaidServerFragment extends Fragment implements UnpaidServerAdapter.OnServerSelectedListener {
    private View rootView;
    private TextView errorText;
    ProgressBar progressBar;
    private UnpaidServerAdapter adapter;
    private RecyclerView serverRecycler;
    /**
     * Replaced on every attach, which comes before onCreateView, so a retained instance builds its
     * adapter with the current host rather than a destroyed one.
     */
    Activity activity;

    /**
     * An empty default means the no-argument constructor yields the error text rather than a
     * NullPointerException in onCreateView.
     */
    private List<Country> countries = new ArrayList<>();

    public UnpaidServerFragment() {
    }

    /**
     * The list arrives only through this constructor. The fragment is retained, so it keeps the
     * list when its activity is recreated on a configuration change.
     */
    @SuppressLint("ValidFragment")
    public UnpaidServerFragment(Activity activity, List<Country> countries) {
        this.countries = countries;
        this.activity = activity;
        setRetainInstance(true);
    }


    // Builds the server list view
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_unpaid_server, container, false);
        progressBar = rootView.findViewById(R.id.progressbar);
        errorText = rootView.findViewById(R.id.errorText);
        serverRecycler = rootView.findViewById(R.id.freeServerRecycler);
        serverRecycler.setHasFixedSize(true);
        LinearLayoutManager  mlayoutManager = new LinearLayoutManager(activity);
        serverRecycler.setLayoutManager(mlayoutManager);
        adapter = new UnpaidServerAdapter(activity, countries, this);
        serverRecycler.setAdapter(adapter);
        // Shows either the recycler or the error text depending on whether the list is empty; the
        // progress bar is hidden either way.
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
        // Sets SelectionState.selectedTier, then returns the code under the "country" extra with
        // RESULT_OK. If anything throws, for instance with a null country, the stack trace is
        // printed and the activity may stay open.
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
