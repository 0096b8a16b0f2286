/*
 * Stand-in for Facebook Audience Network's interstitial, an ad service that is not rebuilt: it
 * never fills. loadAd posts onError to the main looper, and isAdLoaded stays false.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(InterstitialAd.this, new AdError());
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    /**
     * Does nothing in this stub, unlike Audience Network, where show displays a loaded
     * interstitial.
     */
    public void show() {
    }
}
