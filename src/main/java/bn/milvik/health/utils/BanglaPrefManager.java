/*
 * Wraps one private SharedPreferences file, giving boolean and string reads with false and null
 * defaults, and writes that each apply their own edit.
 */
package bn.milvik.health.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class BanglaPrefManager {
    /**
     * Static, so every construction reassigns it and all instances use the file handle from the
     * most recent context.
     */
    private static SharedPreferences pref;

    public BanglaPrefManager(Context context) {
        pref = context.getSharedPreferences("milvik_bima_bangla_pref", Context.MODE_PRIVATE);
    }

    public void clearPrefs() {
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    // Returns true when the key is NOT yet stored
    public boolean isKeyMissing(Context context, String key) {
        return !context.getSharedPreferences("milvik_bima_bangla_pref", Context.MODE_PRIVATE).contains(key);
    }

    public boolean getBooleanPref(String key) {
        return pref.getBoolean(key, false);
    }

    public String getStringPref(String key) {
        return pref.getString(key, null);
    }

    public void setBooleanPref(String key, boolean val) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, val);
        editor.apply();
    }

    public void setStringPref(String key, String val) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, val);
        editor.apply();
    }
}
