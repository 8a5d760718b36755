// Stand-in for Firebase Authentication (com.google.firebase.auth), a sign-in service that no
// registry serves and that is not rebuilt: the result of a sign-in.
package com.google.firebase.auth;

public interface AuthResult {

    FirebaseUser getUser();
}
