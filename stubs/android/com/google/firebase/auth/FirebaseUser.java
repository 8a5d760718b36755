// Stand-in for Firebase Authentication (com.google.firebase.auth), a sign-in service that no
// registry serves and that is not rebuilt: the signed-in (anonymous) user.
package com.google.firebase.auth;

public class FirebaseUser {

    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
