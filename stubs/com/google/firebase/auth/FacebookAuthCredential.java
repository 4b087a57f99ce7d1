// Stand-in for com.google.firebase.auth.FacebookAuthCredential of the Firebase Auth SDK: a Facebook
// Login access token. The token is opaque and names no email or name; with no network to ask
// Facebook whose it is, the token's SHA-256 is the account's key.
package com.google.firebase.auth;

public class FacebookAuthCredential extends AuthCredential {

    private final String accessToken;

    FacebookAuthCredential(String accessToken) {
        if (accessToken == null || accessToken.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        this.accessToken = accessToken;
    }

    @Override
    public String getProvider() {
        return FacebookAuthProvider.PROVIDER_ID;
    }

    @Override
    public String getSignInMethod() {
        return FacebookAuthProvider.FACEBOOK_SIGN_IN_METHOD;
    }

    @Override
    AuthCredential.Identity identify() {
        return new Identity(getProvider(), Identity.sha256Hex(accessToken), null, null, null);
    }
}
