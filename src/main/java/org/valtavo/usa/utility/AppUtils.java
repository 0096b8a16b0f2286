/*
 * Groups static helpers for showing flags, toasts and country names and for checking connectivity,
 * none of which keep state. The toast and network helpers take their context from
 * VPN_MyApplication.getAppContext(), so they work only after that application's onCreate has run.
 */
package org.valtavo.usa.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.Locale;

import org.valtavo.usa.R;

public class AppUtils {
    /**
     * Loads the flag for countryCode into imageView at high priority, with the earth icon as
     * placeholder and error image.
     */
    public static void loadFlag(Context context, String countryCode, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions().centerCrop()
                .placeholder(R.drawable.earth_icon).error(R.drawable.earth_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);
        // The country code is inserted into the path unchanged; if the request fails, the error
        // image set above shows the earth icon instead.
        String imageUrl = "https://www.countryflags.io/" + countryCode + "/shiny/64.png";
        Glide.with(context).load(imageUrl).apply(requestOptions).into(imageView);
    }

    public static void showToast(String text) {
        Context context = VPN_MyApplication.getAppContext();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        assert windowManager != null;
        Display display = windowManager.getDefaultDisplay();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int displayHeight = displayMetrics.heightPixels;
        // Raises the toast a fifth of the screen height above the bottom, e.g. 400 px on a 2000 px
        // tall display.
        int yOffset = displayHeight / 5;

        Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM, 0, yOffset);
        toast.show();
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) VPN_MyApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        assert cm != null;
        // Returns false when there is no active network at all, and otherwise whether that network
        // is connected.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    public static String getCountryName(String countryCode) {
        // Upper-cases the code with the root locale so input like "us" also works; the name comes
        // out in the device's default locale, and a null code throws NullPointerException.
        return new Locale("", countryCode.toUpperCase(Locale.ROOT)).getDisplayCountry();
    }
}
