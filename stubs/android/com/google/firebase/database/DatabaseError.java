// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which no
// registry serves: the error handed to ValueEventListener.onCancelled.
package com.google.firebase.database;

public class DatabaseError {

    public static final int PERMISSION_DENIED = -3;

    private final int code;
    private final String message;

    public DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
