/*
 * Builds a banner AdView for a screen, adds it to the given container and starts loading an ad
 * into it.
 */
package org.valtavo.usa.utility;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.valtavo.usa.R;

/**
 * Puts an Admob banner into a screen's banner container.
 */
public final class BannerAdHelper {
    public static void loadBanner(Activity activity, RelativeLayout container) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        // The ad unit id comes from the bannerId string resource, so it can change without a code
        // change.
        adView.setAdUnitId(activity.getResources().getString(R.string.bannerId));
        // Added to the container before loading starts, so the banner is in the view tree when the
        // ad arrives.
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
