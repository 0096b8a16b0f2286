/*
 * Shows the stored history in a list and lets the user wipe it after a confirmation dialog.
 * onCreate reads the stored history once to choose between the list with its clear button and a
 * no-data message. onClick routes taps on the back image and the clear button. A confirmed clear
 * writes an empty JSONArray through PrefsStore, switches to the same empty-state views that
 * onCreate uses, and then asks the shared AdManager to show an ad.
 */
package org.valtavo.usa.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.valtavo.usa.R;
import org.valtavo.usa.adapter.HistoryAdapter;
import org.valtavo.usa.utility.AdManager;
import org.valtavo.usa.utility.AppUtils;
import org.valtavo.usa.utility.BannerAdHelper;
import org.valtavo.usa.utility.PrefsStore;

public class VPN_History_Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Shared instance fetched in onCreate; it is used only after a confirmed clear, so it must be
     * set before any click arrives.
     */
    AdManager adManager;
    private ImageView clearButton;
    private ListView historyList;
    private HistoryAdapter historyAdapter;
    private TextView noDataText;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any id other than the back image or the clear button falls through to the return and
        // does nothing.
        if (id != R.id.backImageView) {
            if (id == R.id.clear) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Clear History");
                builder.setMessage("Are you sure you want to clear history_icon?");
                builder.setPositiveButton("Clear", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // Overwriting with an empty array makes the next getHistory length 0, so
                        // reopening this screen also shows the empty state.
                        PrefsStore.saveHistory(VPN_History_Activity.this,new JSONArray());
                        historyList.setVisibility(View.GONE);
                        clearButton.setVisibility(View.GONE);
                        noDataText.setVisibility(View.VISIBLE);
                        AppUtils.showToast("Clear history");
                        dialog.dismiss();
                        adManager.showAd();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Showing a dialog on an activity that is finishing can fail because its window is
                // going away, so the dialog is skipped then.
                if (!isFinishing()) {
                    builder.create().show();
                }
            }
            return;
        }
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vpn_activity_history);
        adManager = AdManager.getInstance();
        BannerAdHelper.loadBanner(this, findViewById(R.id.banner_container));
        findViewById(R.id.backImageView).setOnClickListener(this);
        clearButton = findViewById(R.id.clear);
        clearButton.setOnClickListener(this);
        noDataText = findViewById(R.id.txtNoData);
        historyList = findViewById(R.id.historyList);
        // Visibility is decided from the stored history, and again after a confirmed clear. An
        // empty array hides the list and the clear button and shows the no-data text instead.
        if (PrefsStore.getHistory(this).length() > 0) {
            // The adapter is only built when there is at least one entry; with an empty history
            // historyAdapter stays null.
            historyAdapter = new HistoryAdapter(this);
            historyList.setAdapter(this.historyAdapter);
            historyList.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            return;
        } else {
            historyList.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
            return;
        }
    }
}
