// Stand-in for Firebase Authentication (com.google.firebase.auth), a sign-in service that no
// registry serves and that is not rebuilt. Anonymous sign-in always succeeds: it creates a user
// with a fresh id, kept for the process, and completes a play-services Task with it (listeners run
// on the main thread, as with the real client).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> signInAnonymously() {
        if (currentUser == null) {
            currentUser = new FirebaseUser(UUID.randomUUID().toString().replace("-", "").substring(0, 28));
        }
        final FirebaseUser user = currentUser;
        return Tasks.forResult(() -> user);
    }
}
