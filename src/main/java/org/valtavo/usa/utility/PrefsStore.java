/*
 * Reads and writes a JSON history array and named boolean flags in one private SharedPreferences
 * file named by prefsName. Flags read as false until set, and this class only ever sets them to
 * true.
 */
package org.valtavo.usa.utility;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * This class contains  methods used to store certain values
 * in {@link SharedPreferences} for specific use, according
 * to the key provided.
 */

public final class PrefsStore {
    /**
     * Keys are this name plus a suffix with no separator, e.g. "org.valtavo.usahistory_icon".
     */
    private static String prefsName = "org.valtavo.usa";

    public static String privacyPolicyKey = prefsName + "privacy_policy";
    public static String historyKey = prefsName + "history_icon";

    /**
     * When nothing is stored or the stored text is not a JSON array, parsing throws JSONException
     * and a new empty array is returned instead.
     */
    public static JSONArray getHistory(Context context) {
        try {
            SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            String jsonStr = settings.getString(historyKey, "");
            return new JSONArray(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONArray();
    }

    public static void setFlag(Context context, String flagName) {
        SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // apply() writes to disk in the background, but a getFlag right after still sees true from
        // the in-memory preferences.
        settings.edit().putBoolean(flagName, true).apply();
    }

    public static void saveHistory(Context context, JSONArray array) {
        // Replaces the whole stored history with the array's JSON text, so callers must pass the
        // full list, not only new entries.
        String json = array.toString();
        SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(historyKey, json);
        editor.apply();
    }

    public static boolean getFlag(Context context, String flagName) {
        SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return settings.getBoolean(flagName, false);
    }
}
