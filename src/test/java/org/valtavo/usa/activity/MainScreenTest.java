/*
 * Drives the main VPN screen through its controls and checks what it shows and stores. Each test
 * starts from a freshly set-up screen with three countries on offer. Connect and disconnect go
 * through the connection button, with a confirmation dialog before disconnecting. History entries
 * are read back through PrefsStore. Time-based checks sleep real time and then idle the main
 * looper so the timer's posted ticks run.
 */
package org.valtavo.usa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.valtavo.usa.activity.Screens.click;
import static org.valtavo.usa.activity.Screens.idle;
import static org.valtavo.usa.activity.Screens.started;
import static org.valtavo.usa.activity.Screens.text;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.c.c;
import com.anchorfree.hydrasdk.c.i;
import com.anchorfree.hydrasdk.c.l;
import com.anchorfree.hydrasdk.c.p;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.valtavo.usa.R;
import org.valtavo.usa.utility.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private ActivityController<VPN_Main_Screen> controller;
    private VPN_Main_Screen main;

    @Before
    public void open() {
        // de and fr tie at 8; quick connect is expected to take de, the first of the two listed.
        System.setProperty("hydra.countries", "us:3,de:8,fr:8");
        controller = Robolectric.buildActivity(VPN_Main_Screen.class).setup();
        main = controller.get();
    }

    @After
    public void close() {
        // A test may destroy the screen itself; destroying it twice through the controller is
        // avoided.
        if (!main.isDestroyed()) {
            controller.destroy();
        }
    }

    /**
     * Disconnecting while connected first shows a dialog; its disconnect view confirms. Idling
     * runs the posted work that follows.
     */
    private void confirmDisconnect() {
        ShadowDialog.getLatestDialog().findViewById(R.id.disconnect).performClick();
        idle();
    }

    @Test
    public void quickConnectTakesTheCountryWithMostServersAndTimesIt() throws Exception {
        assertEquals("Disconnected", text(main, R.id.connectionStatus));
        click(main, R.id.connectionBtnLayout);
        assertEquals("Connected", text(main, R.id.connectionStatus));
        assertEquals("Disconnect from VPN Server", text(main, R.id.connectionBtnText));
        ImageView light = main.findViewById(R.id.connectionLight);
        // The connection light is checked by the resource its drawable was made from.
        assertEquals(R.drawable.connect_background, shadowOf(light.getDrawable()).getCreatedFromResId());
        // The countries button carries a tag once a flag has been requested for it.
        assertNotNull("flag requested", main.findViewById(R.id.countries).getTag());
        JSONArray entries = PrefsStore.getHistory(main);
        assertEquals(1, entries.length());
        assertEquals("de", entries.getJSONObject(0).getString("countryCode"));
        // A disconnect time of 0 marks the entry as still open.
        assertEquals(0, entries.getJSONObject(0).getLong("disconnectedTime"));
        // Over one second, so the timer has ticked to at least 00:00:01 once the looper runs.
        Thread.sleep(1100);
        idle();
        assertNotEquals("00:00:00", text(main, R.id.timerTextView));
    }

    @Test
    public void disconnectAfterConfirmationStampsOnlyItsEntry() throws Exception {
        // Seeds an older open entry with its own connection id. The disconnect below must stamp
        // only the entry this connection appended at index 1.
        PrefsStore.saveHistory(main, new JSONArray().put(new JSONObject().put("connectionId", "earlier").put("disconnectedTime", 0)));
        click(main, R.id.connectionBtnLayout);
        click(main, R.id.connectionBtnLayout);
        confirmDisconnect();
        assertEquals("Disconnected", text(main, R.id.connectionStatus));
        assertEquals("Connect to VPN Server", text(main, R.id.connectionBtnText));
        assertEquals("00:00:00", text(main, R.id.timerTextView));
        JSONArray entries = PrefsStore.getHistory(main);
        assertEquals(0, entries.getJSONObject(0).getLong("disconnectedTime"));
        assertTrue(entries.getJSONObject(1).getLong("disconnectedTime") > 0);
    }

    /**
     * While disconnected, the countries button opens the server list for a result, and a picked
     * code connects to it. While connected it asks to disconnect first, and opens the list only
     * after that.
     */
    @Test
    public void countriesButtonPicksAServerAndDisconnectsFirstWhenConnected() throws Exception {
        click(main, R.id.countries);
        ShadowActivity.IntentForResult list = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(VPN_Servers_ListActivity.class.getName(), list.intent.getComponent().getClassName());
        // Delivers the pick as the list would, with the request code the screen used when starting
        // it.
        shadowOf(main).receiveResult(list.intent, Activity.RESULT_OK, new Intent().putExtra("country", "fr"));
        assertEquals("Connected", text(main, R.id.connectionStatus));
        assertEquals("fr", PrefsStore.getHistory(main).getJSONObject(0).getString("countryCode"));

        click(main, R.id.countries);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        confirmDisconnect();
        assertEquals("Disconnected", text(main, R.id.connectionStatus));
        list = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(VPN_Servers_ListActivity.class.getName(), list.intent.getComponent().getClassName());
    }

    /**
     * Only request code 1 with RESULT_OK connects; another code, or a cancelled pick, leaves the
     * screen disconnected and writes no history.
     */
    @Test
    public void otherRequestsAndCancelledPicksAreIgnored() {
        Intent pick = new Intent().putExtra("country", "fr");
        main.onActivityResult(2, Activity.RESULT_OK, pick);
        main.onActivityResult(1, Activity.RESULT_CANCELED, pick);
        assertEquals("Disconnected", text(main, R.id.connectionStatus));
        assertEquals(0, PrefsStore.getHistory(main).length());
    }

    /**
     * Reset only toasts while disconnected. While connected it asks, and confirming restarts the
     * count.
     */
    @Test
    public void timerResetAsksWhileConnectedElseToasts() throws Exception {
        click(main, R.id.resetTimerLayout);
        assertEquals("Already you are disconnected with server", ShadowToast.getTextOfLatestToast());
        click(main, R.id.connectionBtnLayout);
        // Over two seconds, so the timer reads at least 00:00:02 and a restart is bound to show a
        // smaller value.
        Thread.sleep(2100);
        click(main, R.id.resetTimerLayout);
        String before = text(main, R.id.timerTextView);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to reset counter ?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Zero-padded HH:MM:SS strings compare correctly as text, e.g. "00:00:00" < "00:00:02".
        assertTrue(before + " then " + text(main, R.id.timerTextView), text(main, R.id.timerTextView).compareTo(before) < 0);
        assertEquals("Connected", text(main, R.id.connectionStatus));
    }

    /**
     * Opens the more menu's popup and clicks one item: 0 rates, 1 opens history, 2 shares. Returns
     * the activity that click started.
     */
    private Intent pickMenuItem(int position) {
        click(main, R.id.more);
        ListView items = (ListView) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        items.performItemClick(null, position, position);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void moreMenuRatesOpensHistoryAndShares() {
        assertEquals("https://play.google.com/store/apps/details?id=org.valtavo.usa", pickMenuItem(0).getDataString());
        assertEquals(VPN_History_Activity.class.getName(), pickMenuItem(1).getComponent().getClassName());
        assertEquals(Intent.ACTION_CHOOSER, pickMenuItem(2).getAction());
    }

    /**
     * Back starts the home screen on the first two presses. From the third online press it shows a
     * rating dialog instead and starts nothing; remind later closes it and goes home. After not
     * now, back goes home again without a new dialog. Offline, with the rater's prefs cleared,
     * three presses all go home and no dialog appears.
     */
    @Test
    public void backAsksForARatingFromTheThirdOnlinePress() {
        main.onBackPressed();
        main.onBackPressed();
        assertEquals(Intent.ACTION_MAIN, started(main));
        assertEquals(Intent.ACTION_MAIN, started(main));
        main.onBackPressed();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        assertNull(started(main));
        rating.findViewById(R.id.remindlater).performClick();
        assertEquals(Intent.ACTION_MAIN, started(main));

        main.onBackPressed();
        rating = ShadowDialog.getLatestDialog();
        rating.findViewById(R.id.notnow).performClick();
        assertFalse(rating.isShowing());
        main.onBackPressed();
        assertEquals(Intent.ACTION_MAIN, started(main));
        // The latest dialog is still the dismissed one, so no new rating dialog was made.
        assertEquals(rating, ShadowDialog.getLatestDialog());

        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Clears the rater's stored state, so only the missing network stops the dialog below.
        main.getSharedPreferences("apprater", 0).edit().clear().commit();
        for (int press = 0; press < 3; press++) {
            main.onBackPressed();
            assertEquals(Intent.ACTION_MAIN, started(main));
        }
        assertEquals(rating, ShadowDialog.getLatestDialog());
    }

    @Test
    public void sdkErrorsBecomeToasts() {
        // Each case pairs an error with the toast showError must give for it.
        Object[][] cases = {
                {new l("down"), "Check internet connection"},
                {new p(-7), "User canceled to grant vpn permissions"},
                {new p(-5), "User revoked vpn permissions"},
                {new p(181), "Connection with vpn service was lost"},
                {new p(191), "Client traffic exceeded"},
                {new p(1), "Error in VPN Service"},
                {new c("NOT_AUTHORIZED"), "User unauthorized"},
                {new c("TRAFFIC_EXCEED"), "Server unavailable"},
                {new c("OTHER"), "Other error. Check RequestException constants"},
        };
        for (Object[] error : cases) {
            main.showError((Throwable) error[0]);
            assertEquals(error[1], ShadowToast.getTextOfLatestToast());
        }
        // This one must show no toast, so the count stays at the number of cases above.
        main.showError(new i("plain"));
        assertEquals(cases.length, ShadowToast.shownToastCount());
    }

    /**
     * On resume the screen reads the VPN state afresh rather than keeping what it showed before
     * pausing. After the call made while paused, it must show Disconnected and stamp the open
     * entry. Destroying while connected must stamp the second entry, and leave the state reported
     * through the callback something other than CONNECTED.
     */
    @Test
    public void resumeAndDestroyKeepScreenAndVpnInStep() throws Exception {
        click(main, R.id.connectionBtnLayout);
        controller.pause();
        HydraSdk.a("dropped", new com.anchorfree.hydrasdk.a.c() {
            public void a() {
            }

            public void a(i error) {
            }
        });
        controller.resume();
        assertEquals("Disconnected", text(main, R.id.connectionStatus));
        assertTrue(PrefsStore.getHistory(main).getJSONObject(0).getLong("disconnectedTime") > 0);

        click(main, R.id.connectionBtnLayout);
        controller.pause().stop().destroy();
        assertTrue(PrefsStore.getHistory(main).getJSONObject(1).getLong("disconnectedTime") > 0);
        // An array so the anonymous callback can write the result back.
        final boolean[] connected = {true};
        HydraSdk.b(new com.anchorfree.hydrasdk.a.b_2<com.anchorfree.hydrasdk.vpnservice.r>() {
            public void a(com.anchorfree.hydrasdk.vpnservice.r state) {
                connected[0] = state == com.anchorfree.hydrasdk.vpnservice.r.CONNECTED;
            }

            public void a(i error) {
            }
        });
        assertFalse(connected[0]);
    }
}
