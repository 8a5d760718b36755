// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which no registry
// serves. The config console's values are one JSON file, key to value: the system property
// firebase.remoteconfig.file, else stubs/android/remote-config.json. fetch reads it,
// activateFetched makes the fetched values the active ones, and a key the active values lack
// answers the default the app set with setDefaults, else the type's default (false, "", 0), as
// the real client answers.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> fetched;
    private Map<String, String> active = new HashMap<>();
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

    /** Reads the console's values from the file; the fetch fails when the file cannot be read. */
    public synchronized Task<Void> fetch(long cacheExpirationSeconds) {
        File file = new File(System.getProperty("firebase.remoteconfig.file", "stubs/android/remote-config.json"));
        try {
            JSONObject values = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            Map<String, String> read = new HashMap<>();
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                read.put(key, String.valueOf(values.get(key)));
            }
            fetched = read;
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** Makes the fetched values the active ones; false when nothing new was fetched. */
    public synchronized boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    private synchronized String value(String key) {
        String value = active.get(key);
        return value != null ? value : defaults.get(key);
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
