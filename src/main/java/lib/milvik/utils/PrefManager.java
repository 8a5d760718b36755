/*
 * Typed reads and writes on one private SharedPreferences file. Every write uses apply(), so the
 * value is readable at once but reaches disk later. A missing key reads as null, 0, 0L or false,
 * so it cannot be told apart from a stored default. Lists pass through Gson and are decoded again
 * on each read.
 */
package lib.milvik.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import lib.milvik.retrofit.splashscreen.Language;

/**
 * Wraps the "milvik_bima_common_pref" preferences file, the store of the library's session and
 * settings values. Lists are kept as JSON strings, in their order.
 */
public class PrefManager {
    /**
     * Android hands out one SharedPreferences object per file name in a process, so separate
     * PrefManager instances see each other's writes at once.
     */
    private final SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(Constants.MILVIK_BIMA_COMMON_PREF, Context.MODE_PRIVATE);
    }

    public void clear() {
        // Removes every key in the file, including the stored lists and languages.
        pref.edit().clear().apply();
    }

    public String getStringPref(String key) {
        return pref.getString(key, null);
    }

    public void setStringPref(String key, String val) {
        pref.edit().putString(key, val).apply();
    }

    public int getIntPref(String key) {
        return pref.getInt(key, 0);
    }

    public void setIntPref(String key, int val) {
        pref.edit().putInt(key, val).apply();
    }

    public long getLongPref(String key) {
        return pref.getLong(key, 0L);
    }

    public void setLongPref(String key, long val) {
        pref.edit().putLong(key, val).apply();
    }

    public boolean getBooleanPref(String key) {
        return pref.getBoolean(key, false);
    }

    public void setBooleanPref(String key, boolean val) {
        pref.edit().putBoolean(key, val).apply();
    }

    /**
     * Returns an empty list for a key that was never stored.
     */
    public List<String> getListFromSharedPref(String key) {
        // A missing key passes null to Gson, which returns null, and the next line turns that into
        // an empty ArrayList.
        List<String> list = new Gson().fromJson(pref.getString(key, null),
                new TypeToken<ArrayList<String>>() { }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public void saveListToSharedPref(String key, List<String> list) {
        // A null list is stored as the JSON text null. That reads back as null and then as an
        // empty list.
        pref.edit().putString(key, new Gson().toJson(list)).apply();
    }

    /**
     * Returns an empty list when no languages were stored.
     */
    public ArrayList<Language> getLanguages(String key) {
        // Gson builds new Language objects from the JSON on every call, so changing them does not
        // change what is stored.
        ArrayList<Language> list = new Gson().fromJson(pref.getString(key, null),
                new TypeToken<ArrayList<Language>>() { }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public void setLanguages(String key, ArrayList<Language> languages) {
        pref.edit().putString(key, new Gson().toJson(languages)).apply();
    }
}
