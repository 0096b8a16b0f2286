package org.valtavo.usa.utility;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import org.valtavo.usa.R;

/**
 * Admob listener which loads a Facebook
 * interstitial when the Admob ad fails to load
 * and reloads the Admob ad in onAdClosed().
 */
public final class AdLoadListener extends AdListener {
    final Activity activity;
    final AdManager adManager;

    public AdLoadListener(AdManager adManager, Activity activity) {
        super();
        this.adManager = adManager;
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded() {
    }

    // If failed then Load another ads i.e Facebook ads
    @Override
    public final void onAdFailedToLoad(int errorCode) {
        // Reloading on dismissal keeps a Facebook ad ready for the next showAd call.
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                adManager.facebookInterstitial.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        // Every Admob failure builds a new Facebook ad and puts it in
        // adManager.facebookInterstitial. Exceptions are dropped.
        try {
            adManager.facebookInterstitial = new InterstitialAd(activity, activity.getResources().getString(R.string.fb_full));
            AdSettings.addTestDevice("YOUR_FB_TEST_DEVICE_HASH");
            adManager.facebookInterstitial.setAdListener(interstitialAdListener);
            adManager.facebookInterstitial.loadAd();
        } catch (Exception ignore) {
        }
    }

    @Override
    public final void onAdClosed() {
        // Requests a fresh Admob ad. adManager.admobInterstitial must be set before this runs, or
        // it throws.
        adManager.admobInterstitial.loadAd(new AdRequest.Builder()
                .addTestDevice("YOUR_ADMOB_TEST_DEVICE_ID")
                .build());
    }
}
