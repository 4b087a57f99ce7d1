// Stand-in for com.google.firebase.auth.AuthCredential of the Firebase Auth SDK: what a user proves
// their identity with (a Google ID token, a Facebook access token, an email link). The real SDK
// sends it to Google's servers; this stand-in reads the account it names locally.
package com.google.firebase.auth;

import android.net.Uri;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class AuthCredential {

    AuthCredential() {
    }

    /** The id of the provider that issued this credential, such as "google.com". */
    public abstract String getProvider();

    /** How the credential signs in, such as "google.com" or "emailLink". */
    public abstract String getSignInMethod();

    /**
     * The account this credential names. Throws when the credential names none, so the sign-in
     * fails.
     */
    abstract Identity identify() throws FirebaseAuthException;

    /**
     * An account as a provider knows it: the provider's id, the provider's stable key for the
     * account and what the credential tells of it.
     */
    static final class Identity {
        final String providerId;
        final String providerUid;
        final String email;
        final String displayName;
        final Uri photoUrl;

        Identity(String providerId, String providerUid, String email, String displayName,
                Uri photoUrl) {
            this.providerId = providerId;
            this.providerUid = providerUid;
            this.email = email;
            this.displayName = displayName;
            this.photoUrl = photoUrl;
        }

        /**
         * The Firebase uid of this account: the first 28 hex digits of the SHA-256 of the provider
         * id and the provider's key (28 characters, as long as a real Firebase uid). The same
         * account always gets the same uid.
         */
        String firebaseUid() {
            return sha256Hex(providerId + ":" + providerUid).substring(0, 28);
        }

        /** The SHA-256 of {@code text} in hex; used as the key of an account named by an opaque token. */
        static String sha256Hex(String text) {
            try {
                byte[] digest = MessageDigest.getInstance("SHA-256")
                        .digest(text.getBytes(StandardCharsets.UTF_8));
                StringBuilder hex = new StringBuilder(digest.length * 2);
                for (byte value : digest) {
                    hex.append(String.format("%02x", value & 0xff));
                }
                return hex.toString();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException("SHA-256 is not available", e);
            }
        }
    }
}
