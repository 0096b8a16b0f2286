/*
 * Shows the stored connection history as one row per entry in a plain list. The constructor reads
 * the history from PrefsStore once. getView fills each row from that entry's JSON fields.
 */
package org.valtavo.usa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.valtavo.usa.R;
import org.valtavo.usa.utility.PrefsStore;

import java.text.DateFormat;
import java.util.Date;

/**
 * The stored history entries, one row each: country, IP address, connect and disconnect times.
 */
public class HistoryAdapter extends BaseAdapter {
    private final Context context;
    /**
     * A snapshot taken once in the constructor. History saved after that is not seen until a new
     * adapter is built.
     */
    private final JSONArray history;

    public HistoryAdapter(Context context) {
        this.context = context;
        this.history = PrefsStore.getHistory(context);
    }

    @Override
    public int getCount() {
        return history.length();
    }

    @Override
    public JSONObject getItem(int position) {
        return history.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id. Rows have no steadier key, since entries are read by index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.history_list_item, parent, false);
        JSONObject entry = getItem(position);
        // A new formatter is made for every row, in the device's default locale and time zone.
        DateFormat format = DateFormat.getDateTimeInstance();
        // optLong gives 0 when the field is missing, so an entry without a disconnect stamp also
        // reads "Still connected" below.
        long disconnectedTime = entry.optLong("disconnectedTime");
        ((TextView) row.findViewById(R.id.countryName)).setText(entry.optString("countryName"));
        ((TextView) row.findViewById(R.id.ipAddress)).setText(entry.optString("ipAddress"));
        ((TextView) row.findViewById(R.id.connectedTime)).setText("Connected: " + format.format(new Date(entry.optLong("connectedTime"))));
        // 0 marks an entry that is still connected
        ((TextView) row.findViewById(R.id.disconnectedTime)).setText(disconnectedTime == 0 ? "Still connected" : "Disconnected: " + format.format(new Date(disconnectedTime)));
        return row;
    }
}
