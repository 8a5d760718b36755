// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which no
// registry serves: the server-value placeholder. The in-memory tree (FirebaseDatabase) replaces it
// with the write time when a value holding it is stored.
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {

    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");

    private ServerValue() {
    }
}
