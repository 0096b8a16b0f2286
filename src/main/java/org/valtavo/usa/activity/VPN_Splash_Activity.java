/*
 * Shows a full-screen splash while interstitial ads load, then moves on to the next screen. Two
 * InterstitialAd objects are created with the same unit id. One is stored on the shared AdManager
 * with an AdLoadListener, and the other is kept in this activity and shown as soon as it loads.
 * That second ad's listener decides where to go once it fails to load or is closed: the main
 * screen if the privacy-policy flag is set, otherwise the start screen, and this activity then
 * finishes.
 */
package org.valtavo.usa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.valtavo.usa.R;
import org.valtavo.usa.utility.AdManager;
import org.valtavo.usa.utility.AdLoadListener;
import org.valtavo.usa.utility.PrefsStore;

public class VPN_Splash_Activity extends AppCompatActivity {
    InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.vpn_activity_splashscreen);

        AdManager adManager = AdManager.getInstance();

        try {
            // Any exception while setting up the shared ad is caught and ignored, so the local ad
            // below is still created.
            adManager.admobInterstitial = new InterstitialAd(this);
            adManager.admobInterstitial.setAdUnitId(getResources().getString(R.string.interstitialId));
            // The request marks the given device as a test device, so that device receives test
            // ads.
            adManager.admobInterstitial.loadAd(new AdRequest.Builder().addTestDevice("B682433AE15E6221E6E90F334A69042D").build());
            adManager.admobInterstitial.setAdListener(new AdLoadListener(adManager, this));
        }
        catch (Exception e)
        {
        }


        // AdMob Interstitial
        try {
            interstitialAd = new InterstitialAd(this); // admob
            interstitialAd.setAdUnitId(getResources().getString(R.string.interstitialId)); // admob
            interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("B682433AE15E6221E6E90F334A69042D").build()); // admob
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public final void onAdLoaded() {
                    super.onAdLoaded();
                    // Shown the moment it loads, so navigation waits until the user closes the ad.
                    if (interstitialAd!=null && interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }

                @Override
                public final void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                    // The flag is written by the start screen once its checkbox is accepted, so
                    // later launches skip that screen.
                    if (PrefsStore.getFlag(VPN_Splash_Activity.this, PrefsStore.privacyPolicyKey)) {
                        Intent intent = new Intent(VPN_Splash_Activity.this, VPN_Main_Screen.class);
                        // CLEAR_TOP removes activities above an existing main screen instance in
                        // the task rather than stacking a second one on top.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(VPN_Splash_Activity.this, VPN_Start_Activity.class);
                        startActivity(intent);
                    }
                    finish();
                }
                @Override
                public final void onAdClosed() { // admob
                    if (PrefsStore.getFlag(VPN_Splash_Activity.this, PrefsStore.privacyPolicyKey)) {
                        Intent intent = new Intent(VPN_Splash_Activity.this, VPN_Main_Screen.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(VPN_Splash_Activity.this, VPN_Start_Activity.class);
                        startActivity(intent);
                    }
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
