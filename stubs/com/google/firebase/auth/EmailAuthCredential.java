// Stand-in for com.google.firebase.auth.EmailAuthCredential of the Firebase Auth SDK: an email
// address with either a password or an email sign-in link. FirebaseAuth accepts a link only when it
// is the one its sendSignInLinkToEmail made for that address; it keeps no password accounts.
package com.google.firebase.auth;

import java.util.Locale;

public class EmailAuthCredential extends AuthCredential {
    static final String PROVIDER_ID = "password";
    static final String EMAIL_PASSWORD_SIGN_IN_METHOD = "password";
    static final String EMAIL_LINK_SIGN_IN_METHOD = "emailLink";

    private final String email;
    private final String password;
    private final String signInLink;
    private final String cachedState;
    private final boolean isForLinking;

    public EmailAuthCredential(String email, String password, String signInLink, String cachedState,
            boolean isForLinking) {
        this.email = email;
        this.password = password;
        this.signInLink = signInLink;
        this.cachedState = cachedState;
        this.isForLinking = isForLinking;
    }

    @Override
    public String getProvider() {
        return PROVIDER_ID;
    }

    @Override
    public String getSignInMethod() {
        return signInLink == null || signInLink.isEmpty()
                ? EMAIL_PASSWORD_SIGN_IN_METHOD
                : EMAIL_LINK_SIGN_IN_METHOD;
    }

    String getEmail() {
        return email;
    }

    String getSignInLink() {
        return signInLink;
    }

    /**
     * The account of this address, keyed by the address in lower case. A password credential names
     * none, since no password account exists here.
     */
    @Override
    AuthCredential.Identity identify() throws FirebaseAuthException {
        if (email == null || email.isEmpty()) {
            throw new FirebaseAuthException("ERROR_INVALID_EMAIL",
                    "The email address is badly formatted.");
        }
        if (EMAIL_PASSWORD_SIGN_IN_METHOD.equals(getSignInMethod())) {
            throw new FirebaseAuthException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier. The user may have been deleted.");
        }
        return new Identity(PROVIDER_ID, email.toLowerCase(Locale.ROOT), email, null, null);
    }
}
