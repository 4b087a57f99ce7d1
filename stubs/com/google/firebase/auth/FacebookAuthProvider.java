// Stand-in for com.google.firebase.auth.FacebookAuthProvider of the Firebase Auth SDK: turns a
// Facebook Login access token into a credential for FirebaseAuth.signInWithCredential.
package com.google.firebase.auth;

public class FacebookAuthProvider {
    public static final String PROVIDER_ID = "facebook.com";
    public static final String FACEBOOK_SIGN_IN_METHOD = "facebook.com";

    private FacebookAuthProvider() {
    }

    /** A credential for the Facebook account of {@code accessToken}; an empty token is refused. */
    public static AuthCredential getCredential(String accessToken) {
        return new FacebookAuthCredential(accessToken);
    }
}
