// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which no
// registry serves: the error type of ValueEventListener.onCancelled. The in-memory tree grants
// every read, so it never cancels a listener.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    private DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
