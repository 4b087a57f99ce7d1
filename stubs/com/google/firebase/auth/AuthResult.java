// Stand-in for com.google.firebase.auth.AuthResult of the Firebase Auth SDK: the outcome of a
// successful sign-in, the signed-in user and the credential used.
package com.google.firebase.auth;

public interface AuthResult {

    /** The user who signed in. */
    FirebaseUser getUser();

    /** The credential the user signed in with. */
    AuthCredential getCredential();
}
