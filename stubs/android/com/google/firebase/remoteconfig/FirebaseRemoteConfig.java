// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which no registry
// serves. There is no config server here: a fetch succeeds with no new values, so every value
// the app reads is the default it set with setDefaults, else the type's default (false, "", 0),
// as the real client answers for a key it has no value for.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final FirebaseRemoteConfigInfo info = new FirebaseRemoteConfigInfo();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        info.configSettings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return info;
    }

    public void setDefaults(Map<String, Object> defaultsMap) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : defaultsMap.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    /** The server holds no values, so the fetch completes at once with nothing new. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        return Tasks.forResult(null);
    }

    /** Nothing was fetched, so nothing is activated. */
    public boolean activateFetched() {
        return false;
    }

    private String value(String key) {
        return defaults.get(key);
    }

    public String getString(String key) {
        String value = value(key);
        return value != null ? value : "";
    }

    public boolean getBoolean(String key) {
        String value = value(key);
        return value != null && value.matches("(?i)1|true|t|yes|y|on");
    }

    public long getLong(String key) {
        String value = value(key);
        try {
            return value != null ? Long.parseLong(value) : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
