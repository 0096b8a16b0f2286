/*
 * Runs once per process before any activity starts. It sets up crash reporting and keeps the
 * application context in a static field for helpers. It also initializes the Facebook audience
 * network SDK, swaps the platform SERIF typeface for a bundled font and registers a notification
 * channel. Finally it hands client, notification and SDK configs to HydraSdk.a. Code that calls
 * getAppContext relies on onCreate having run.
 */
package org.valtavo.usa.utility;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;

import com.anchorfree.hydrasdk.HydraSDKConfig;
import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.api.ClientInfo;
import com.anchorfree.hydrasdk.h_2;
import com.anchorfree.hydrasdk.vpnservice.connectivity.NotificationConfig;
import com.crashlytics.android.Crashlytics;
import com.facebook.ads.AudienceNetworkAds;

import io.fabric.sdk.android.Fabric;

import java.lang.reflect.Field;

import org.valtavo.usa.R;

public class VPN_MyApplication extends Application {
    @SuppressLint("StaticFieldLeak")
    static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        appContext = getApplicationContext();
        AudienceNetworkAds.initialize(this);
        Typeface type = Typeface.createFromAsset(getApplicationContext().getAssets(), "Lato-Regular.ttf");
        try {
            // Reflection replaces the static Typeface.SERIF so views asking for the serif family
            // get the bundled font; if the field is absent or inaccessible, the stack trace is
            // printed and the default font stays.
            Field fontField = Typeface.class.getDeclaredField("SERIF");
            fontField.setAccessible(true);
            fontField.set(null, type);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only on API 26+
            String CHANNEL_ID = "vpnmaster";
            CharSequence name = "Sample VPN";
            String description = "VPN notification";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
        // Values stored under these keys override the built-in defaults; an empty stored string
        // for either fails the check below and stops app start with IllegalArgumentException.
        SharedPreferences pref = getSharedPreferences("NORTHGHOST_SHAREDPREFS", Context.MODE_PRIVATE);
        ClientInfo.Builder builder = ClientInfo.newBuilder();
        builder.c = pref.getString("org.valtavo.usa.STORED_HOST_KEY", "https://backend.northghost.com");
        builder.a = pref.getString("org.valtavo.usa.CARRIER_ID_KEY", "YOUR_CARRIER_ID");
        if (TextUtils.isEmpty(builder.a) || TextUtils.isEmpty(builder.c)) {
            throw new IllegalArgumentException("Carrier id and base url required");
        }
        ClientInfo clientInfo = new ClientInfo(builder, null);

        NotificationConfig.Builder notificationBuilder = NotificationConfig.newBuilder();
        notificationBuilder.a = getResources().getString(R.string.app_name);
        notificationBuilder.e = "vpnmaster";

        NotificationConfig notificationConfig = notificationBuilder.a();
        HydraSdk.b();
        h_2 sdkBuilder = HydraSDKConfig.newBuilder();
        sdkBuilder.g = true;
        sdkBuilder.e = true;
        sdkBuilder.h = false;
        HydraSDKConfig sdkConfig = new HydraSDKConfig(sdkBuilder);

        HydraSdk.a(this, clientInfo, notificationConfig, sdkConfig);
    }
}
