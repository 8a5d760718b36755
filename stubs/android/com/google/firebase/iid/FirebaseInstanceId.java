package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

/**
 * Stand-in for Firebase Instance ID's FirebaseInstanceId (the build leaves the served firebase-iid
 * class out for this one): the real class gets its id and token from Google Play services and
 * Google's servers, which this machine has neither of. This one makes an id and a token on the
 * device, once a process, and hands them out at once. Only the members the app calls.
 */
public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    private final String id = UUID.randomUUID().toString().replace("-", "").substring(0, 11);
    private final String token = id + ":" + UUID.randomUUID().toString().replace("-", "");

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) instance = new FirebaseInstanceId();
        return instance;
    }

    public static FirebaseInstanceId getInstance(FirebaseApp app) {
        return getInstance();
    }

    public String getId() {
        return id;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getToken() {
                return token;
            }
        });
    }
}
