package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging (the build leaves the served class out
 * for this one): a topic subscription goes through Firebase Instance ID and Google's servers, which
 * cannot be had here. This one keeps the topics the app subscribes to. Only the members the app
 * calls; the served FirebaseMessagingService and RemoteMessage stay.
 */
public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private final Set<String> topics = new LinkedHashSet<>();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        synchronized (topics) {
            topics.add(topic);
        }
        return Tasks.forResult(null);
    }
}
