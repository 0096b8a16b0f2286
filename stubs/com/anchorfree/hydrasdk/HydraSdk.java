/*
 * Stand-in for the Hydra VPN SDK, which no registry serves: the SDK and its backend without a
 * tunnel. The backend's servers are the system property "hydra.countries", e.g. "us:12,de:8,fr:3"
 * (country code:servers), read each time they are asked for; while it is unset no backend answers.
 * Callbacks answer at once, on the caller's thread.
 */
package com.anchorfree.hydrasdk;

import android.content.Context;

import com.anchorfree.hydrasdk.a.b_2;
import com.anchorfree.hydrasdk.a.f;
import com.anchorfree.hydrasdk.a.i;
import com.anchorfree.hydrasdk.api.ClientInfo;
import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.c.l;
import com.anchorfree.hydrasdk.vpnservice.connectivity.NotificationConfig;
import com.anchorfree.hydrasdk.vpnservice.r;

import java.util.ArrayList;
import java.util.List;

public final class HydraSdk {
    private static boolean loggedIn;
    private static r state = r.IDLE;
    private static final List<i> listeners = new ArrayList<>();

    /** Called before init; the stand-in has nothing to prepare. */
    public static void b() {
    }

    /** Init: a fresh session, as in a new process. */
    public static void a(Context context, ClientInfo clientInfo, NotificationConfig notificationConfig, HydraSDKConfig config) {
        loggedIn = false;
        state = r.IDLE;
        listeners.clear();
    }

    /** Login. */
    public static void a(com.anchorfree.hydrasdk.api.f authMethod, b_2<com.anchorfree.hydrasdk.api.f> callback) {
        if (backend() == null) {
            callback.a(new l("No backend answers"));
            return;
        }
        loggedIn = true;
        callback.a(authMethod);
    }

    /** Whether logged in. */
    public static boolean a() {
        return loggedIn;
    }

    /** The countries the backend lists. */
    public static void a(b_2<List<Country>> callback) {
        List<Country> countries = countries(callback);
        if (countries != null) {
            callback.a(countries);
        }
    }

    /** The VPN's state. */
    public static void b(b_2<r> callback) {
        callback.a(state);
    }

    /** Starts the VPN to the session's country, or to any listed one when it is empty. */
    public static void a(SessionConfig session, b_2<Country> callback) {
        List<Country> countries = countries(callback);
        if (countries == null) {
            return;
        }
        for (Country country : countries) {
            if (session.country == null || session.country.isEmpty() || country.getCountry().equalsIgnoreCase(session.country)) {
                setState(r.CONNECTING);
                setState(r.CONNECTED);
                callback.a(country);
                return;
            }
        }
        callback.a(new com.anchorfree.hydrasdk.c.c("SERVER_UNAVAILABLE"));
    }

    /** Stops the VPN. */
    public static void a(String reason, com.anchorfree.hydrasdk.a.c callback) {
        setState(r.IDLE);
        callback.a();
    }

    /** Traffic listener: there is no tunnel, so no traffic to tell. */
    public static void a(f listener) {
    }

    /** State listener. */
    public static void a(i listener) {
        listeners.add(listener);
    }

    private static void setState(r newState) {
        if (state != newState) {
            state = newState;
            for (i listener : new ArrayList<>(listeners)) {
                listener.a(newState);
            }
        }
    }

    private static String backend() {
        return System.getProperty("hydra.countries");
    }

    /** The backend's countries, or null once callback has been told why there are none. */
    private static List<Country> countries(b_2<?> callback) {
        String backend = backend();
        if (backend == null) {
            callback.a(new l("No backend answers"));
            return null;
        }
        if (!loggedIn) {
            callback.a(new com.anchorfree.hydrasdk.c.c("NOT_AUTHORIZED"));
            return null;
        }
        List<Country> countries = new ArrayList<>();
        for (String entry : backend.split(",")) {
            String[] parts = entry.trim().split(":");
            if (parts.length == 2) {
                countries.add(new Country(parts[0].trim(), Integer.parseInt(parts[1].trim())));
            }
        }
        return countries;
    }
}
