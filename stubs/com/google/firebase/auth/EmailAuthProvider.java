// Stand-in for com.google.firebase.auth.EmailAuthProvider of the Firebase Auth SDK: builds the
// credential for an email sign-in link, for FirebaseAuth.signInWithCredential.
package com.google.firebase.auth;

public class EmailAuthProvider {
    public static final String PROVIDER_ID = "password";
    public static final String EMAIL_LINK_SIGN_IN_METHOD = "emailLink";

    private EmailAuthProvider() {
    }

    /**
     * A credential for {@code email} and the sign-in {@code emailLink} sent to it. An empty link is
     * refused here; FirebaseAuth checks the link itself when signing in with the credential.
     */
    public static AuthCredential getCredentialWithLink(String email, String emailLink) {
        if (emailLink == null || emailLink.isEmpty()) {
            throw new IllegalArgumentException("Given link is not a valid email link. Please use "
                    + "FirebaseAuth#isSignInWithEmailLink(String) to determine this before calling this function");
        }
        return new EmailAuthCredential(email, null, emailLink, null, false);
    }
}
