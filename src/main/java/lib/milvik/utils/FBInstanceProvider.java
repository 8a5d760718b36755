/*
 * Groups two interfaces: one for an activity that supplies a FirebaseAnalytics instance, and one
 * for the database, storage and remote-config instances. A host can implement either or both,
 * letting its fragments get these instances from the activity.
 */
package lib.milvik.utils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.storage.FirebaseStorage;

/**
 * Implemented by the activities that hand their Firebase instances to their fragments.
 */
public interface FBInstanceProvider {

    interface FBAnalyticsInstanceProvider {
        FirebaseAnalytics getFBAnalyticsInstance();
    }

    interface FBComponentsInstanceProvider {
        FirebaseDatabase getFBDatabaseInstance();

        FirebaseStorage getFirebaseStorageInstance();

        FirebaseRemoteConfig getFirebaseRemoteConfigInstance();
    }
}
