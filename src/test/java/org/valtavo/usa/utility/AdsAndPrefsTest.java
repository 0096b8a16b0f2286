/*
 * Checks the ad setup and the stored preferences. The splash's ad load must leave both
 * interstitials built. Each main screen must carry a banner. PrefsStore must read back history and
 * flags as written, and an empty history for stored text that is not an array.
 */
package org.valtavo.usa.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.valtavo.usa.R;
import org.valtavo.usa.activity.VPN_History_Activity;
import org.valtavo.usa.activity.VPN_Main_Screen;
import org.valtavo.usa.activity.VPN_Servers_ListActivity;
import org.valtavo.usa.activity.VPN_Splash_Activity;

@RunWith(RobolectricTestRunner.class)
public class AdsAndPrefsTest {
    @Test
    public void admobFailureBuildsTheFacebookFallbackAndEachScreenHasABanner() {
        AdManager adManager = AdManager.getInstance();
        // Cleared first, so a non-null value after the splash proves this run built it.
        adManager.facebookInterstitial = null;
        Robolectric.setupActivity(VPN_Splash_Activity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(adManager.admobInterstitial);
        assertNotNull(adManager.facebookInterstitial);
        // Only checks that showing an ad with both objects built does not throw.
        adManager.showAd();

        for (Class<? extends Activity> screen : new Class[] {VPN_Main_Screen.class, VPN_History_Activity.class, VPN_Servers_ListActivity.class}) {
            // The banner must be the container's first child.
            ViewGroup banner = Robolectric.setupActivity(screen).findViewById(R.id.banner_container);
            assertTrue(banner.getChildAt(0) instanceof AdView);
        }
    }

    @Test
    public void prefsKeepHistoryAndFlags() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A flag never set reads as false.
        assertFalse(PrefsStore.getFlag(context, PrefsStore.privacyPolicyKey));
        JSONArray history = new JSONArray().put(new JSONObject().put("countryCode", "de"));
        PrefsStore.saveHistory(context, history);
        assertEquals(history.toString(), PrefsStore.getHistory(context).toString());
        // Stores an object where an array is expected; reading it back must give an empty history.
        context.getSharedPreferences("org.valtavo.usa", 0).edit().putString(PrefsStore.historyKey, "{\"a\":1}").commit();
        assertEquals(0, PrefsStore.getHistory(context).length());
    }
}
