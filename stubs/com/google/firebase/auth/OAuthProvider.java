// Stand-in for com.google.firebase.auth.OAuthProvider of the Firebase Auth SDK: a provider whose
// sign-in runs as a web flow in the browser (such as "apple.com"), with the scopes it asks for.
// FirebaseAuth.startActivityForSignInWithProvider cannot run that flow here, as there is no
// network to the provider's page.
package com.google.firebase.auth;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OAuthProvider {

    private final String providerId;
    private final List<String> scopes;

    private OAuthProvider(String providerId, List<String> scopes) {
        this.providerId = providerId;
        this.scopes = Collections.unmodifiableList(new ArrayList<>(scopes));
    }

    /** A builder for the provider {@code providerId} on {@code firebaseAuth}'s app. */
    public static Builder newBuilder(String providerId, FirebaseAuth firebaseAuth) {
        if (providerId == null || providerId.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        if (firebaseAuth == null) {
            throw new NullPointerException("null reference");
        }
        return new Builder(providerId);
    }

    public String getProviderId() {
        return providerId;
    }

    /** The scopes asked of the provider, such as "email" and "name". */
    public List<String> getScopes() {
        return scopes;
    }

    public static class Builder {
        private final String providerId;
        private final List<String> scopes = new ArrayList<>();

        private Builder(String providerId) {
            this.providerId = providerId;
        }

        /** Replaces the scopes asked of the provider. */
        public Builder setScopes(List<String> scopes) {
            this.scopes.clear();
            this.scopes.addAll(scopes);
            return this;
        }

        public OAuthProvider build() {
            return new OAuthProvider(providerId, scopes);
        }
    }
}
