/*
 * Drives the main VPN screen. One button either connects to the country with the most servers or
 * asks to confirm a disconnect. A flag button opens the server list, and the country picked there
 * starts a connection. A timer shows how long the session has run. Connection work goes through
 * HydraSdk calls tagged "m_ui", and their callbacks dismiss the connecting dialog and call
 * updateConnectionUi, which also appends and closes entries in the history kept by PrefsStore. The
 * fields country, connectionId, connected and timer are shared across these callbacks, so
 * connectToCountry must set country before connectVpn reads it, and a history entry is closed only
 * while connectionId still holds the id written at connect time.
 */
package org.valtavo.usa.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.widget.PopupMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.SessionConfig;
import com.anchorfree.hydrasdk.a.f;
import com.anchorfree.hydrasdk.a.i;
import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.c.l;
import com.anchorfree.hydrasdk.c.p;
import com.anchorfree.hydrasdk.vpnservice.r;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.valtavo.usa.R;
import org.valtavo.usa.utility.ActivityHolder;
import org.valtavo.usa.utility.AdManager;
import org.valtavo.usa.utility.AppUtils;
import org.valtavo.usa.utility.BannerAdHelper;
import org.valtavo.usa.utility.PrefsStore;
import org.valtavo.usa.utility.SelectionState;
import org.valtavo.usa.utility.VpnStatus;

public class VPN_Main_Screen extends AppCompatActivity implements View.OnClickListener, f, i {
    /**
     * The country code used both for the session config in connectVpn and for the flag image. It
     * starts empty and is overwritten by every connectToCountry call.
     */
    private String country = "";
    /**
     * Cached connection state, written by the callback in isConnected and read back by it.
     */
    boolean connected;
    /**
     * The non-cancelable "connecting" dialog. It is built fresh on each connect attempt and closed
     * by hideConnectingDialog or by the country-list error callback.
     */
    Dialog connectionDialog;
    ImageView moreButton;
    AdManager adManager;
    private TextView timerText;
    private TextView connectionStatusText;
    private ImageView connectionLight;
    /**
     * Seconds shown by the timer. It is zeroed only when setTimerRunning creates a new Timer.
     */
    private long elapsedSeconds;
    /**
     * Null whenever no timer is running. setTimerRunning(false) cancels it and sets it back to
     * null, so the next start begins from zero.
     */
    private Timer timer;
    private TextView ipAddressText;
    private TextView connectionBtnText;
    private LinearLayout connectionBtnLayout;
    private ImageView countriesButton;
    /**
     * Holds the concatenated contents of the latlong.json asset read in onCreate.
     */
    private StringBuilder latLongJson;
    private Dialog disconnectionDialog;
    /**
     * Request code shared by every startActivityForResult call to the server list.
     * onActivityResult acts only on results carrying it.
     */
    private int countryRequestCode = 1;
    /**
     * UUID of the history entry for the current connection, or "" when none is open. It links the
     * connect branch of updateConnectionUi to the later disconnect branch.
     */
    private String connectionId = "";

    void updateConnectionUi(final boolean isConnected, final String country, final String host) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (isConnected) {
                    VPN_Main_Screen.this.connectionStatusText.setText(VpnStatus.connectedLabel);
                    VPN_Main_Screen.this.connectionLight.setImageDrawable(VPN_Main_Screen.this.getResources().getDrawable(R.drawable.connect_background));
                    VPN_Main_Screen.this.setTimerRunning(true);
                    VPN_Main_Screen.this.ipAddressText.setText(host);
                    VPN_Main_Screen.this.connectionBtnText.setText("Disconnect from VPN Server");
                    VPN_Main_Screen.this.connectionBtnLayout.setBackground(VPN_Main_Screen.this.getResources().getDrawable(R.drawable.disconnect_background));

                    AppUtils.loadFlag(VPN_Main_Screen.this, VPN_Main_Screen.this.country, VPN_Main_Screen.this.countriesButton);
                    try {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            JSONArray historyArray = PrefsStore.getHistory(VPN_Main_Screen.this);
                            // A fresh UUID per connect is what lets the disconnect branch find
                            // this exact entry later.
                            connectionId = UUID.randomUUID().toString();
                            jsonObject.put("connectionId", connectionId);
                            jsonObject.put("countryName", AppUtils.getCountryName(country));
                            jsonObject.put("countryCode", country);
                            jsonObject.put("ipAddress", host);
                            jsonObject.put("connectedTime", System.currentTimeMillis());
                            // 0 marks the entry as still open. The disconnect branch overwrites it
                            // with the end time.
                            jsonObject.put("disconnectedTime", 0);
                            // The whole array is read, extended by one entry and written back, so
                            // history grows by one entry per connect that reaches this branch.
                            historyArray.put(jsonObject);
                            PrefsStore.saveHistory(VPN_Main_Screen.this, historyArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                } else {
                    VPN_Main_Screen.this.connectionStatusText.setText(VpnStatus.disconnectedLabel);
                    VPN_Main_Screen.this.connectionLight.setImageDrawable(VPN_Main_Screen.this.getResources().getDrawable(R.drawable.disconnect_background));
                    VPN_Main_Screen.this.setTimerRunning(false);
                    VPN_Main_Screen.this.ipAddressText.setText(host);
                    VPN_Main_Screen.this.connectionBtnText.setText("Connect to VPN Server");
                    VPN_Main_Screen.this.connectionBtnLayout.setBackground(VPN_Main_Screen.this.getResources().getDrawable(R.drawable.connect_background));
                    VPN_Main_Screen.this.countriesButton.setImageDrawable(VPN_Main_Screen.this.getResources().getDrawable(R.drawable.earth_icon));
                    try {
                        JSONArray historyArray = PrefsStore.getHistory(VPN_Main_Screen.this);
                        // Scans every entry instead of stopping at the first match. When
                        // connectionId is "", no UUID-keyed entry matches and the array is saved
                        // unchanged. An entry without a connectionId key makes getString throw
                        // JSONException, which skips the save.
                        for (int i = 0; i < historyArray.length(); i++) {
                            if (historyArray.getJSONObject(i).getString("connectionId").equalsIgnoreCase(connectionId)) {
                                historyArray.getJSONObject(i).put("disconnectedTime", System.currentTimeMillis());
                            }
                        }
                        PrefsStore.saveHistory(VPN_Main_Screen.this, historyArray);
                        // Clearing the id means a second disconnect, for example from onDestroy
                        // after a manual one, stamps no entry.
                        connectionId = "";
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Reduces the SDK status to a boolean. The callback gets true only when the reported status
     * equals r.CONNECTED, and an error is passed on as false, so callers never see the error
     * itself.
     */
    private void checkConnection(final com.anchorfree.hydrasdk.a.b_2<Boolean> callback) {
        HydraSdk.b(new com.anchorfree.hydrasdk.a.b_2<r>() {
            public void a(com.anchorfree.hydrasdk.c.i requestError) {
                callback.a(false);
            }

            public void a(r response) {
                callback.a(response == r.CONNECTED);
            }
        });
    }

    /**
     * Stores the country before the SDK call, because connectVpn reads the field rather than a
     * parameter. Both callback branches call connectVpn, so a connection attempt follows whether
     * this first call succeeds or fails.
     */
    private void connectToCountry(String country) {
        this.country = country;
        // The same "m_ui" tag is used by connectVpn's session config and by disconnectVpn.
        final String uiTunnelId = "m_ui";
        HydraSdk.a(uiTunnelId, new com.anchorfree.hydrasdk.a.c() {
            public void a() {
                VPN_Main_Screen.this.connectVpn();
            }

            public void a(com.anchorfree.hydrasdk.c.i requestError) {
                VPN_Main_Screen.this.connectVpn();
            }
        });
    }

    private void showConnected(String country, String host) {
        updateConnectionUi(true, country, host);
    }

    // Picks the country that offers the most servers.
    private void connectToBestCountry(List<Country> countries) {
        // bestIndex starts at 0, so if no entry has a non-null country with more than 0 servers,
        // the first entry is used even when its country is null. For example, server counts 3, 7,
        // 7 give index 1, because the strict < keeps the first of equal maxima. The list must hold
        // at least one entry for the get below.
        int bestIndex = 0;
        int maxServers = 0;
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).getCountry() != null && maxServers < countries.get(i).getServers()) {
                maxServers = countries.get(i).getServers();
                bestIndex = i;
            }
        }
        connectToCountry(countries.get(bestIndex).getCountry());
    }

    /**
     * Called from both connectVpn callbacks, so the dialog closes whether the connection succeeded
     * or failed. Exceptions from dismiss are swallowed.
     */
    private void hideConnectingDialog() {
        try {
            if (connectionDialog != null && connectionDialog.isShowing()) {
                connectionDialog.dismiss();
            }
        } catch (Exception e) {
        }
        // The ad appears only when the tier is "free". The connect button sets that value, while
        // the server-list path leaves the tier as it was.
        if (SelectionState.selectedTier.equals("free")) {
            adManager.showAd();
        }
    }

    private void showToast(final String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Starting needs both the flag and isConnected() to be true. Otherwise the stop branch runs,
     * which resets the text to 00:00:00 and discards the timer.
     */
    @SuppressLint("SetTextI18n")
    private void setTimerRunning(boolean running) {
        if (running && isConnected()) {
            // Only a brand-new Timer zeroes the count, so the stop-then-start pair in the reset
            // dialog restarts from 00:00:00.
            if (timer == null) {
                timer = new Timer();
                elapsedSeconds = 0;
            }

            // Runs at once and then every 1000 ms on the Timer's own thread. Only the text update
            // is posted to the UI thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    elapsedSeconds++;
                    // Splits the total into parts. For example, 3725 seconds gives hours 1,
                    // minutes 62 - 60 = 2 and seconds 3725 - 62*60 = 5, shown as "01:02:05".
                    final long hours = TimeUnit.SECONDS.toHours(elapsedSeconds);
                    final long minutes = TimeUnit.SECONDS.toMinutes(elapsedSeconds) - TimeUnit.SECONDS.toHours(elapsedSeconds) * 60;
                    final long seconds = TimeUnit.SECONDS.toSeconds(elapsedSeconds) - TimeUnit.SECONDS.toMinutes(elapsedSeconds) * 60;

                    runOnUiThread(new Runnable() {
                        @SuppressLint("DefaultLocale")
                        public void run() {
                            // %02d pads each part to two digits. Hours above 99 simply print more
                            // digits.
                            timerText.setText(String.format("%1$02d", hours) + ":" + String.format("%1$02d", minutes) + ":" + String.format("%1$02d", seconds));
                        }
                    });
                }
            }, 0, 1000);
        } else {
            timerText.setText("00:00:00");
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }

    /**
     * reconnect is forwarded to disconnectVpn. True is used by the flag button, so after
     * disconnecting the server list opens. Any exception while building the dialog is swallowed,
     * and then nothing is shown.
     */
    private void showDisconnectDialog(final boolean reconnect) {
        try {
            disconnectionDialog = new Dialog(this);
            disconnectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            disconnectionDialog.setContentView(R.layout.disconnection_dialog);

            TextView disconnect = disconnectionDialog.findViewById(R.id.disconnect);
            disconnect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    disconnectionDialog.dismiss();
                    disconnectVpn(reconnect);
                    // Unlike hideConnectingDialog, this ad is shown without checking the tier, and
                    // only after the disconnect request has been sent.
                    adManager.showAd();
                }
            });

            TextView cancel = disconnectionDialog.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    disconnectionDialog.dismiss();
                }
            });

            disconnectionDialog.show();

        } catch (Exception e) {
        }
    }

    /**
     * Returns the connected field as it stands when checkConnection returns. The callback writes
     * the field whenever it runs, and every caller branches on the returned value at once.
     */
    private boolean isConnected() {
        checkConnection(new com.anchorfree.hydrasdk.a.b_2<Boolean>() {
            @Override
            public void a(com.anchorfree.hydrasdk.c.i requestError) {
                connected = false;
            }

            @Override
            public void a(Boolean response) {
                connected = response;
            }
        });
        return connected;
    }

    /**
     * These three overrides implement the f and i interfaces with empty bodies, so screen state
     * comes only from the explicit callbacks in this class.
     */
    @Override
    public void a(long downloadSpeed, long uploadSpeed) {
    }

    @Override
    public void a(r status) {

    }

    @Override
    public void a(com.anchorfree.hydrasdk.c.i requestError) {

    }

    /**
     * Tests the throwable's type in order: l, then p, then com.anchorfree.hydrasdk.c.c. A
     * throwable of any other type shows no message. For p, its int field a picks the text, and any
     * unlisted value gets the generic message. For c, its string field b does the same. Toasts are
     * shown through showToast.
     */
    public void showError(final Throwable t) {
        if (t instanceof l) {
            showToast("Check internet connection");
        } else if (t instanceof p) {
            p vpnException = (p) t;
            switch (vpnException.a) {
                case -7:
                    showToast("User canceled to grant vpn permissions");
                    break;
                case -5:
                    showToast("User revoked vpn permissions");
                    break;
                case 181:
                    showToast("Connection with vpn service was lost");
                    break;
                case 191:
                    showToast("Client traffic exceeded");
                    break;
                default:
                    showToast("Error in VPN Service");
                    break;
            }
        } else if (t instanceof com.anchorfree.hydrasdk.c.c) {
            switch (((com.anchorfree.hydrasdk.c.c) t).b) {
                case "NOT_AUTHORIZED":
                    showToast("User unauthorized");
                    break;
                case "TRAFFIC_EXCEED":
                    showToast("Server unavailable");
                    break;
                default:
                    showToast("Other error. Check RequestException constants");
            }
        }
    }

    /**
     * The screen switches to disconnected, and the open history entry is closed, before the SDK
     * call completes. A failed disconnect therefore still leaves the UI showing disconnected.
     */
    protected void disconnectVpn(final boolean reconnect) {
        updateConnectionUi(false, "", "0.0.0.0");
        HydraSdk.a("m_ui", new com.anchorfree.hydrasdk.a.c() {
            @Override
            public void a() {
                // The server list opens only after a successful disconnect, and its pick comes
                // back through onActivityResult under countryRequestCode.
                if (reconnect) {
                    startActivityForResult(new Intent(VPN_Main_Screen.this, VPN_Servers_ListActivity.class), countryRequestCode);
                }
            }

            @Override
            public void a(final com.anchorfree.hydrasdk.c.i e) {
                // The toast text is posted to the UI thread, while showError is called directly on
                // the callback's thread.
                VPN_Main_Screen.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.showToast(e.getMessage());
                    }
                });
                VPN_Main_Screen.this.showError(e);
            }
        });
    }

    /**
     * When HydraSdk.a() returns false, only a toast is shown and no session is started.
     */
    protected void connectVpn() {
        if (HydraSdk.a()) {
            SessionConfig.a_2 sessionConfig = new SessionConfig.a_2();
            // Reads the country field that connectToCountry stored. The "m_ui" tag matches the one
            // used for disconnecting.
            sessionConfig.d = country;
            sessionConfig.c = "m_ui";
            HydraSdk.a(sessionConfig.b(), new com.anchorfree.hydrasdk.a.b_2() {
                @Override
                public void a(Object result) {
                    hideConnectingDialog();
                    // Passes an empty host, so the address text ends up blank after a successful
                    // connect.
                    showConnected(country, "");
                }

                @Override
                public void a(com.anchorfree.hydrasdk.c.i e) {
                    hideConnectingDialog();
                    // A failed connect resets the screen to disconnected and closes any history
                    // entry still tied to connectionId.
                    updateConnectionUi(false, "", "0.0.0.0");
                }
            });
        } else {
            AppUtils.showToast(getResources().getString(R.string.went_wrong));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled picks and other request codes are ignored.
        if (resultCode != RESULT_OK || requestCode != countryRequestCode) {
            return;
        }
        // A null intent, missing extras or a missing "country" key are all ignored, with no dialog
        // shown.
        if (intent == null) return;
        if (intent.getExtras() != null) {
            if (intent.getExtras().containsKey("country")) {
                // The dialog is posted to the UI thread, so connectToCountry below may start
                // before it appears. hideConnectingDialog closes it from either connectVpn
                // callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            connectionDialog = new Dialog(VPN_Main_Screen.this);
                            connectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            connectionDialog.setCancelable(false);
                            connectionDialog.setContentView(R.layout.vpn_connection_dialog);
                            ImageView imageView = connectionDialog.findViewById(R.id.imageview);
                            RequestManager requestManager = Glide.with(VPN_Main_Screen.this);
                            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                            requestManager.applyDefaultRequestOptions(options);
                            requestManager.load(R.drawable.world).into(imageView);
                            connectionDialog.show();
                        } catch (Exception e) {
                        }
                    }
                });
                connectToCountry(intent.getExtras().getString("country"));
            }
        }
    }

    /**
     * super.onBackPressed is never called, so the activity is not finished here. Every path either
     * starts the home screen or shows the rating dialog, and any exception falls back to the home
     * screen.
     */
    @Override
    public void onBackPressed() {
        try {
            ActivityHolder myActivity = new ActivityHolder(VPN_Main_Screen.this);
            ConnectivityManager cm =
                    (ConnectivityManager) myActivity.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = null;
            if (cm != null) {
                activeNetwork = cm.getActiveNetworkInfo();
            }
            // Only Wi-Fi and mobile networks count as connected. Any other network type, or no
            // network, goes straight to the home screen.
            boolean isConnected = activeNetwork != null && activeNetwork.isConnected()
                    && (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI || activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE);
            if (isConnected) {
                try {
                    SharedPreferences prefs = getSharedPreferences("apprater", MODE_PRIVATE);
                    // Once "dontshowagain" is set, this returns before counting, so launch_count
                    // stops growing.
                    if (prefs.getBoolean("dontshowagain", false)) {
                        Intent home = new Intent();
                        home.setAction(Intent.ACTION_MAIN);
                        home.addCategory(Intent.CATEGORY_HOME);
                        startActivity(home);
                        return;
                    }
                    SharedPreferences.Editor editor = prefs.edit();
                    // Despite its name, this count grows by one on each back press that reaches
                    // here with a network. From the third such press on (count >= 3), every press
                    // shows the rating dialog.
                    long launch_count = prefs.getLong("launch_count", 0) + 1;
                    editor.putLong("launch_count", launch_count);
                    // Written only on the first counted press, while the stored value is still 0.
                    // It is not read again in this method.
                    long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
                    if (date_firstLaunch == 0) {
                        date_firstLaunch = System.currentTimeMillis();
                        editor.putLong("date_firstlaunch", date_firstLaunch);
                    }
                    if (launch_count >= 3) {
                        try {
                            final Dialog dialog = new Dialog(VPN_Main_Screen.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            if (dialog.getWindow() != null) {
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            }
                            dialog.setContentView(R.layout.rating_dialog);
                            final TextView remindLater = dialog.findViewById(R.id.remindlater);
                            TextView notNow = dialog.findViewById(R.id.notnow);
                            // "Not now" only dismisses the dialog and sets the flag, so the user
                            // stays on this screen. Later presses then go straight home.
                            notNow.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    SharedPreferences.Editor editor1 = getSharedPreferences("apprater", MODE_PRIVATE).edit();
                                    editor1.putBoolean("dontshowagain", true);
                                    editor1.apply();
                                }
                            });

                            remindLater.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    Intent home = new Intent();
                                    home.setAction(Intent.ACTION_MAIN);
                                    home.addCategory(Intent.CATEGORY_HOME);
                                    startActivity(home);
                                }
                            });

                            // If the activity is finishing, the dialog is skipped and the press
                            // does nothing further.
                            if (!isFinishing()) {
                                dialog.show();
                            }
                        } catch (Exception e) {
                            Intent home = new Intent();
                            home.setAction(Intent.ACTION_MAIN);
                            home.addCategory(Intent.CATEGORY_HOME);
                            startActivity(home);
                        }

                    } else {
                        Intent home = new Intent();
                        home.setAction(Intent.ACTION_MAIN);
                        home.addCategory(Intent.CATEGORY_HOME);
                        startActivity(home);
                    }
                    // Applied after both branches, so the new count is saved even while the dialog
                    // is open. An exception thrown before this line skips the save.
                    editor.apply();
                } catch (Exception e) {
                    Intent home = new Intent();
                    home.setAction(Intent.ACTION_MAIN);
                    home.addCategory(Intent.CATEGORY_HOME);
                    startActivity(home);
                }

            } else {
                Intent home = new Intent();
                home.setAction(Intent.ACTION_MAIN);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
            }
        } catch (Exception e) {
            Intent home = new Intent();
            home.setAction(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
        }
    }

    /**
     * Handles the three views registered in onCreate: the connect button, the flag button and the
     * timer-reset area.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.connectionBtnLayout:
                if (HydraSdk.a()) {
                    // Branches on the cached result from isConnected(), not on a fresh status
                    // check.
                    if (isConnected()) {
                        showDisconnectDialog(false);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Marks the session as free tier, so hideConnectingDialog shows an
                                // ad once the connect finishes.
                                SelectionState.selectedTier = "free";
                                try {
                                    connectionDialog = new Dialog(VPN_Main_Screen.this);
                                    connectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    connectionDialog.setCancelable(false);
                                    connectionDialog.setContentView(R.layout.vpn_connection_dialog);
                                    ImageView imageView = connectionDialog.findViewById(R.id.imageview);
                                    RequestManager requestManager = Glide.with(VPN_Main_Screen.this);
                                    RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                                    requestManager.applyDefaultRequestOptions(options);
                                    requestManager.load(R.drawable.world).into(imageView);
                                    connectionDialog.show();
                                } catch (Exception e) {
                                }
                            }
                        });
                        // A successful fetch leads to connectToBestCountry, then connectToCountry,
                        // then connectVpn, whose callbacks close the dialog.
                        HydraSdk.a(new com.anchorfree.hydrasdk.a.b_2<List<Country>>() {
                            public void a(List<Country> response) {
                                connectToBestCountry(response);
                            }

                            public void a(com.anchorfree.hydrasdk.c.i e) {
                                // A failed country fetch only closes the dialog. No toast or ad
                                // follows.
                                if (connectionDialog!=null){
                                    connectionDialog.dismiss();
                                }
                            }
                        });
                    }
                    return;
                } else {
                    AppUtils.showToast(getResources().getString(R.string.went_wrong));
                    return;
                }

            case R.id.countries:
                // Unlike the connect button, this waits for a fresh status and acts inside the
                // callback. A status error does nothing at all.
                checkConnection(new com.anchorfree.hydrasdk.a.b_2<Boolean>() {
                    @Override
                    public void a(com.anchorfree.hydrasdk.c.i requestError) {

                    }

                    @Override
                    public void a(Boolean response) {
                        if (response) {
                            // When connected, the user must confirm a disconnect first, and the
                            // server list opens after it succeeds.
                            showDisconnectDialog(true);
                        } else {
                            Intent serverList = new Intent(VPN_Main_Screen.this, VPN_Servers_ListActivity.class);
                            startActivityForResult(serverList, countryRequestCode);
                        }
                    }
                });
                return;

            case R.id.resetTimerLayout:
                // Offered only while isConnected() reports true. Otherwise a toast is shown.
                if (isConnected()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Warning");
                    builder.setMessage("Are you sure you want to reset counter ?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Stopping sets timer to null, so the start that follows creates a new
                            // Timer and zeroes elapsedSeconds. The start still needs isConnected()
                            // to be true.
                            setTimerRunning(false);
                            setTimerRunning(true);
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    AlertDialog resetDialog = builder.create();
                    resetDialog.show();
                } else {
                    AppUtils.showToast("Already you are disconnected with server");
                }
                return;
        }
    }


    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.content_main);
        adManager = AdManager.getInstance();
        BannerAdHelper.loadBanner(VPN_Main_Screen.this, findViewById(R.id.banner_container));
        // The HydraSdk call with "anonymous" runs only when AppUtils reports a network, and both
        // of its callbacks are empty.
        if (AppUtils.isNetworkAvailable()) {
            HydraSdk.a(new com.anchorfree.hydrasdk.api.f("anonymous"), new com.anchorfree.hydrasdk.a.b_2() {
                public void a(Object response) {

                }

                public void a(com.anchorfree.hydrasdk.c.i e) {

                }
            });
        } else {
            AppUtils.showToast(getResources().getString(R.string.no_internet));
        }
        BufferedReader bufferedReader = null;
        try {
            // Lines are joined without line separators. If open fails, latLongJson stays null, and
            // a later read error leaves whatever was read so far.
            bufferedReader = new BufferedReader(new InputStreamReader(getAssets().open("latlong.json")));
            latLongJson = new StringBuilder();
            while (true) {
                String rawLine = bufferedReader.readLine();
                if (rawLine == null) {
                    break;
                }
                latLongJson.append(rawLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The reader is closed in finally, whether or not reading succeeded, and a close error
            // is only printed.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        // The views must be bound before updateConnectionUi runs below, because it writes to them.
        countriesButton = findViewById(R.id.countries);
        countriesButton.setOnClickListener(this);
        moreButton = findViewById(R.id.more);
        connectionStatusText = findViewById(R.id.connectionStatus);
        connectionLight = findViewById(R.id.connectionLight);
        timerText = findViewById(R.id.timerTextView);
        findViewById(R.id.resetTimerLayout).setOnClickListener(this);
        ipAddressText = findViewById(R.id.ipAddressTextView);
        connectionBtnText = findViewById(R.id.connectionBtnText);
        connectionBtnLayout = findViewById(R.id.connectionBtnLayout);
        connectionBtnLayout.setOnClickListener(this);
        // country is still its initial "" at this point, so a connected start passes an empty
        // country into connectToCountry.
        if (HydraSdk.a()) {
            if (isConnected()) {
                connectToCountry(country);
            } else {
                updateConnectionUi(false, "", "0.0.0.0");
            }
        }
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopup(view);
            }
        });
    }

    /**
     * Disconnects without reopening the server list, which closes any open history entry. It also
     * stops the timer and wipes the "countryprefrencess" preferences before super.onDestroy.
     */
    public void onDestroy() {
        disconnectVpn(false);
        setTimerRunning(false);
        SharedPreferences preferences = getSharedPreferences("countryprefrencess", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
        super.onDestroy();
    }

    /**
     * Only resets the screen when not connected; it never restores the connected look. Exceptions
     * are swallowed.
     */
    public void onResume() {
        super.onResume();
        try {
            if (HydraSdk.a() && !isConnected()) {
                updateConnectionUi(false, "", "0.0.0.0");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hands this activity to HydraSdk.a twice, once cast to each interface it implements.
        HydraSdk.a((f) this);
        HydraSdk.a((i) this);
    }

    /**
     * Returns true for the three handled items and false for any other item. Failures such as no
     * app able to handle the view or share intent are swallowed.
     */
    public void showPopup(View view) {
        try {
            PopupMenu popupMenu = new PopupMenu(this, view);
            MenuInflater menuInflater = new SupportMenuInflater(this);
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.rate:
                            try {
                                Intent rate = new Intent(Intent.ACTION_VIEW);
                                rate.setData(Uri.parse("https://play.google.com/store/apps/details?id=org.valtavo.usa"));
                                startActivity(rate);
                            } catch (Exception e) {
                            }
                            return true;
                        case R.id.history:
                            Intent history = new Intent(VPN_Main_Screen.this, VPN_History_Activity.class);
                            startActivity(history);
                            return true;
                        case R.id.share:
                            try {
                                Intent share = new Intent(Intent.ACTION_SEND);
                                share.setType("text/plain");
                                // Marks the share target so it is cleared from this task when the
                                // task is reset.
                                share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                                share.putExtra(Intent.EXTRA_SUBJECT, "Download " + getResources().getString(R.string.app_name) + " Application");
                                share.putExtra(Intent.EXTRA_TEXT, "Download Amazing Application to create VPN server :\nhttp://play.google.com/store/apps/details?id=org.valtavo.usa");
                                startActivity(Intent.createChooser(share, "Share link!"));
                            } catch (Exception e) {
                            }
                            return true;
                        default:
                            return false;
                    }

                }
            });
            // The menu is inflated after the listener is set and before show, because show needs
            // the items to be present.
            menuInflater.inflate(R.menu.menu, popupMenu.getMenu());
            popupMenu.show();
        } catch (Exception e) {
        }
    }

}
