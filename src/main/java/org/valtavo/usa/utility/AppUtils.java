package org.valtavo.usa.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.a.a.c.b.i;
import com.a.a.c.d.a.j;
import com.a.a.c_2;
import com.a.a.g_2;

import java.util.Locale;

import org.valtavo.usa.R;

public class AppUtils {
    /**
     * Loads the flag for countryCode into imageView at high priority, with the earth icon in two
     * drawable slots.
     */
    public static void loadFlag(Context context, String countryCode, ImageView imageView) {
        com.a.a.g.e options = new com.a.a.g.e();
        j downsampleStrategy = j.b;
        com.a.a.c.d.a.g transformation = new com.a.a.c.d.a.g();
        // c() is called repeatedly while v is set before each change
        for (; options.v; options = options.c()) {}
        options.a(downsampleStrategy);
        com.a.a.g.e transformed;
        for (transformed = options.a(transformation, true); transformed.v; transformed = transformed.c()) {}
        // earth icon into the slot flagged 0x80, clearing the drawable flagged 0x40
        transformed.h = R.drawable.earth_icon;
        transformed.a |= 0x80;
        transformed.g = null;
        transformed.a &= ~0x40;
        com.a.a.g.e withIcons;
        for (withIcons = transformed.f(); withIcons.v; withIcons = withIcons.c()) {}
        // earth icon into the slot flagged 0x20, clearing the drawable flagged 0x10
        withIcons.f = R.drawable.earth_icon;
        withIcons.a |= 0x20;
        withIcons.e = null;
        withIcons.a &= ~0x10;
        com.a.a.g.e requestOptions = withIcons.f().b(i.a).a(g_2.HIGH);
        // countryCode goes into the URL exactly as given, with no case change or check.
        String imageUrl = "https://www.countryflags.io/" + countryCode + "/shiny/64.png";
        c_2.b(context).a(imageUrl).a(requestOptions).a(imageView);
    }

    public static void showToast(String text) {
        // Needs VPN_MyApplication.onCreate to have run already, because until then this context is
        // null.
        Context context = VPN_MyApplication.getAppContext();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        assert windowManager != null;
        Display display = windowManager.getDefaultDisplay();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int displayHeight = displayMetrics.heightPixels;
        // One fifth of the screen height, e.g. 400 px on a 2000 px display, lifts the toast above
        // the bottom edge.
        int percentage = (displayHeight / 5);

        Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM, 0, percentage);
        toast.show();
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) VPN_MyApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        assert cm != null;
        // True only when an active network exists and reports itself connected.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Accepts the code in any case, e.g. "us" becomes "US". The name comes back in the default
     * locale's language, and a null code throws.
     */
    public static String getCountryName(String countryCode) {
        String first = countryCode.toUpperCase();
        return new Locale("", first).getDisplayCountry();
    }
}
