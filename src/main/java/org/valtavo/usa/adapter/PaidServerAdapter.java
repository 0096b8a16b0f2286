/*
 * Binds a list of countries to RecyclerView rows. Each row shows a flag and a country name, both
 * looked up from the country's code through AppUtils. A tap hands that row's Country to the
 * listener given at construction. The list is kept as passed, so changes the caller makes to it
 * show only once the adapter is notified.
 */
package org.valtavo.usa.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.anchorfree.hydrasdk.api.data.Country;

import java.util.List;

import org.valtavo.usa.R;
import org.valtavo.usa.utility.AppUtils;

/**
 * One row a country, with its flag and name. A tap hands the row's country to the listener.
 */
public class PaidServerAdapter extends RecyclerView.Adapter<PaidServerAdapter.ViewHolder> {
    private final Activity activity;
    /**
     * Held as given, not copied. Row count and contents follow this same list object.
     */
    private final List<Country> countries;
    private final OnServerSelectedListener listener;

    public interface OnServerSelectedListener {
        void onServerSelected(Country country);
    }

    public PaidServerAdapter(Activity activity, List<Country> countries, OnServerSelectedListener listener) {
        this.activity = activity;
        this.countries = countries;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.server_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener below captures this row's country. Rebinding a recycled view
        // replaces its listener, so a tap always reports the country bound last.
        final Country country = countries.get(position);
        // Flag and name are both keyed by the country code from getCountry, not by a display name.
        AppUtils.loadFlag(activity, country.getCountry(), holder.flag);
        holder.countryName.setText(AppUtils.getCountryName(country.getCountry()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onServerSelected(country);
            }
        });
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    /**
     * Looks up the two child views once per inflated row, so binding does no findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView flag;
        final TextView countryName;

        ViewHolder(View itemView) {
            super(itemView);
            flag = itemView.findViewById(R.id.flag);
            countryName = itemView.findViewById(R.id.countryName);
        }
    }
}
