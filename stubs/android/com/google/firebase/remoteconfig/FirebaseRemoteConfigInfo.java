// Stand-in for Firebase Remote Config's info (see FirebaseRemoteConfig.java): the settings in use.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigInfo {
    FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return configSettings;
    }
}
