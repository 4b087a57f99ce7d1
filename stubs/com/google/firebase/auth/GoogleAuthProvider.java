// Stand-in for com.google.firebase.auth.GoogleAuthProvider of the Firebase Auth SDK: turns the
// tokens of a Google Sign-In into a credential for FirebaseAuth.signInWithCredential.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";
    public static final String GOOGLE_SIGN_IN_METHOD = "google.com";

    private GoogleAuthProvider() {
    }

    /**
     * A credential for the Google account of {@code idToken} or {@code accessToken}; at least one must be
     * given, else IllegalArgumentException.
     */
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new GoogleAuthCredential(idToken, accessToken);
    }
}
