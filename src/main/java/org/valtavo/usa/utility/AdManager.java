package org.valtavo.usa.utility;

import com.facebook.ads.InterstitialAd;

/**
 * This class contains all helper methods related to ads.
 */
public final class AdManager {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AdManager instance;
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /***
     * FB interstitial ad obj
     */
    InterstitialAd facebookInterstitial;

    /**
     * {@link AdManager} instance. See {@link AdManager#showAd()}
     * for methods and usages.
     *
     * @return instance of {@link AdManager}
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Shows an interstitial ad from Admob if loaded, or falls back to
     * Facebook interstitial. If Admob and FB ad is not loaded, this
     * method does nothing.
     */
    public final void showAd() {
        // Any exception from either SDK is swallowed, so a failed show leaves no trace.
        try {
            // Shows at most one ad per call, because the Admob branch returns before Facebook is
            // checked.
            if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                admobInterstitial.show();
                return;
            }

            if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                facebookInterstitial.show();
            }
        } catch (Exception e) {
        }
    }
}
