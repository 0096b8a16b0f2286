/*
 * Tests the first screens a user meets. The splash routes to the start screen until the
 * privacy-policy flag is stored, and to the main screen after. Get started needs the tick, which
 * it then stores. The policy link opens the policy page, which closes through either back path.
 */
package org.valtavo.usa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.valtavo.usa.activity.Screens.click;
import static org.valtavo.usa.activity.Screens.idle;
import static org.valtavo.usa.activity.Screens.started;

import android.app.NotificationManager;
import android.content.Context;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.valtavo.usa.R;
import org.valtavo.usa.utility.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Sets up a splash and lets it route. Returns the screen it started, after checking that it
     * finishes itself.
     */
    private String splashRoute() {
        VPN_Splash_Activity splash = Robolectric.setupActivity(VPN_Splash_Activity.class);
        idle();
        assertTrue(splash.isFinishing());
        return started(splash);
    }

    @Test
    public void appSetsUpAndSplashRoutesOnThePolicyFlag() {
        // The notification channel exists as soon as the app is up, before any screen runs.
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("vpnmaster"));
        assertEquals(".activity.VPN_Start_Activity", splashRoute());
        PrefsStore.setFlag(app, PrefsStore.privacyPolicyKey);
        assertEquals(".activity.VPN_Main_Screen", splashRoute());
    }

    @Test
    public void getStartedNeedsTheTickAndStoresIt() {
        VPN_Start_Activity start = Robolectric.setupActivity(VPN_Start_Activity.class);
        click(start, R.id.btnGetStarted);
        assertEquals("Accept privacy policy first", ShadowToast.getTextOfLatestToast());
        assertNull(started(start));
        assertTrue(!PrefsStore.getFlag(app, PrefsStore.privacyPolicyKey));

        ((CheckBox) start.findViewById(R.id.checkbox)).setChecked(true);
        click(start, R.id.btnGetStarted);
        assertTrue(PrefsStore.getFlag(app, PrefsStore.privacyPolicyKey));
        assertEquals(".activity.VPN_Main_Screen", started(start));
        assertTrue(start.isFinishing());
    }

    @Test
    public void policyLinkOpensThePolicyScreen() {
        VPN_Start_Activity start = Robolectric.setupActivity(VPN_Start_Activity.class);
        TextView privacy = start.findViewById(R.id.privacy_tv);
        Spanned text = (Spanned) privacy.getText();
        // The policy text holds a clickable span; the first one must cover exactly the words
        // "Privacy Policy".
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("Privacy Policy", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        link.onClick(privacy);
        assertEquals(".activity.VPN_Privacy_Policy_Activity", started(start));
    }

    @Test
    public void policyScreenShowsThePageAndCloses() {
        VPN_Privacy_Policy_Activity policy = Robolectric.setupActivity(VPN_Privacy_Policy_Activity.class);
        WebView page = policy.findViewById(R.id.webview);
        // Only the page's file name is checked, not where it is served from.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("privacy-policy.html"));
        // Both the back icon and the system back key finish the policy screen.
        click(policy, R.id.back_iv);
        assertTrue(policy.isFinishing());

        policy = Robolectric.setupActivity(VPN_Privacy_Policy_Activity.class);
        policy.onBackPressed();
        assertTrue(policy.isFinishing());
    }
}
