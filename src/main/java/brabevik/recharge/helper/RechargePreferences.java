/*
 * Each call opens the same private preferences file by name, so any Context of the app reads what
 * the others wrote. Writes use apply(), which updates the in-memory values at once and saves to
 * disk in the background.
 */
package brabevik.recharge.helper;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings, kept in SharedPreferences; a missing string reads as "". */
public class RechargePreferences {

    private static final String PREFERENCES_NAME = "RechargePreferences";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringValue(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void setStringValue(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean getBooleanValue(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static void setBooleanValue(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Removes every key, including the saved MPIN and the login details.
     */
    public static void clearPreferences(Context context) {
        getPreferences(context).edit().clear().apply();
    }
}
