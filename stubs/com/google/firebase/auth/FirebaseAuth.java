// Stand-in for com.google.firebase.auth.FirebaseAuth of the Firebase Auth SDK: a plain local
// sign-in, one per FirebaseApp. Signing in with a credential makes a user in memory from the
// account the credential names (uid a stable hash of it; email and name where the credential
// carries them); signOut forgets it. Email-link sign-in makes the link here and writes it to the
// log instead of mailing it, and accepts it back once for that address. No network is used, and
// nothing is kept across process restarts.
package com.google.firebase.auth;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    private static final String TAG = "FirebaseAuth";

    /** The path of the links sendSignInLinkToEmail makes, as on the real auth domain. */
    private static final String ACTION_PATH = "/__/auth/action";
    private static final String SIGN_IN_MODE = "signIn";

    private static final Map<String, FirebaseAuth> INSTANCES = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final FirebaseApp app;
    private final List<AuthStateListener> authStateListeners = new CopyOnWriteArrayList<>();
    /** The action code of the last link sent to each address (in lower case), until used. */
    private final Map<String, String> pendingSignInCodes = new HashMap<>();
    private volatile FirebaseUser currentUser;

    private FirebaseAuth(FirebaseApp app) {
        this.app = app;
    }

    /** The instance of the default FirebaseApp. */
    public static FirebaseAuth getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    /** The instance of {@code app}; the same one each time for the same app. */
    public static FirebaseAuth getInstance(FirebaseApp app) {
        synchronized (INSTANCES) {
            FirebaseAuth auth = INSTANCES.get(app.getName());
            // An app deleted and set up again under the same name starts with nobody signed in
            if (auth == null || auth.app != app) {
                auth = new FirebaseAuth(app);
                INSTANCES.put(app.getName(), auth);
            }
            return auth;
        }
    }

    public FirebaseApp getApp() {
        return app;
    }

    /** The signed-in user, or null. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Signs in the account {@code credential} names, replacing any user signed in before. An email-link
     * credential needs the link this instance last sent to that address; the link then stops
     * working. Fails when the credential names no account here.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential == null) {
            throw new NullPointerException("null reference");
        }
        try {
            if (credential instanceof EmailAuthCredential
                    && EmailAuthCredential.EMAIL_LINK_SIGN_IN_METHOD.equals(credential.getSignInMethod())) {
                EmailAuthCredential emailCredential = (EmailAuthCredential) credential;
                consumeSignInLink(emailCredential.getEmail(), emailCredential.getSignInLink());
            }
            FirebaseUser user = new FirebaseUser(this, credential.identify());
            currentUser = user;
            notifyAuthStateListeners();
            return Tasks.forResult(new SignInResult(user, credential));
        } catch (FirebaseAuthException e) {
            return Tasks.forException(e);
        }
    }

    /** Signs in the address {@code email} with the sign-in link {@code emailLink} sent to it. */
    public Task<AuthResult> signInWithEmailLink(String email, String emailLink) {
        if (email == null || email.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        if (emailLink == null || emailLink.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return signInWithCredential(new EmailAuthCredential(email, null, emailLink, null, false));
    }

    /**
     * Makes a sign-in link for {@code email} that opens {@code actionCodeSettings}'s continue address, and
     * keeps it as the one link that address may sign in with. No mail is sent: the link is written
     * to the log. Settings that do not let the app handle the code are refused, as email-link
     * sign-in needs that.
     */
    public Task<Void> sendSignInLinkToEmail(String email, ActionCodeSettings actionCodeSettings) {
        if (email == null || email.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        if (actionCodeSettings == null) {
            throw new NullPointerException("null reference");
        }
        if (!actionCodeSettings.canHandleCodeInApp()) {
            throw new IllegalArgumentException(
                    "You must set canHandleCodeInApp in your ActionCodeSettings to true for Email-Link Sign-in.");
        }
        byte[] codeBytes = new byte[24];
        RANDOM.nextBytes(codeBytes);
        String oobCode = Base64.encodeToString(codeBytes,
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        String projectId = app.getOptions().getProjectId();
        String authDomain = projectId == null || projectId.isEmpty()
                ? "localhost"
                : projectId + ".firebaseapp.com";
        String link = new Uri.Builder()
                .scheme("https")
                .authority(authDomain)
                .path(ACTION_PATH)
                .appendQueryParameter("apiKey", app.getOptions().getApiKey())
                .appendQueryParameter("mode", SIGN_IN_MODE)
                .appendQueryParameter("oobCode", oobCode)
                .appendQueryParameter("continueUrl", actionCodeSettings.getUrl())
                .appendQueryParameter("lang", Locale.getDefault().getLanguage())
                .build()
                .toString();
        synchronized (pendingSignInCodes) {
            pendingSignInCodes.put(email.toLowerCase(Locale.ROOT), oobCode);
        }
        Log.i(TAG, "Sign-in link for " + email + ": " + link);
        return Tasks.forResult(null);
    }

    /**
     * Whether {@code link} has the shape of a sign-in link sendSignInLinkToEmail makes: the action path
     * with mode "signIn" and an action code. A link wrapped in another's "link" or "deep_link_id"
     * parameter, as dynamic links deliver it, is looked at inside.
     */
    public boolean isSignInWithEmailLink(String link) {
        return signInCode(link) != null;
    }

    /** Signs the current user out; nobody is signed in afterwards. */
    public void signOut() {
        currentUser = null;
        notifyAuthStateListeners();
    }

    /**
     * Tells {@code listener} of the current sign-in state now and of each sign-in and sign-out later, on
     * the main thread.
     */
    public void addAuthStateListener(AuthStateListener listener) {
        authStateListeners.add(listener);
        new Handler(Looper.getMainLooper()).post(() -> listener.onAuthStateChanged(this));
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        authStateListeners.remove(listener);
    }

    /**
     * Signs in with {@code provider}'s web flow. That flow opens the provider's page, which this
     * stand-in has no network for, so the task fails and nobody is signed in.
     */
    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, OAuthProvider provider) {
        if (activity == null || provider == null) {
            throw new NullPointerException("null reference");
        }
        return Tasks.forException(new FirebaseAuthException("ERROR_OPERATION_NOT_ALLOWED",
                "Sign-in with " + provider.getProviderId() + " (scopes " + provider.getScopes()
                        + ") needs the provider's web page, which this local sign-in cannot reach."));
    }

    /**
     * The result of a provider web flow still running from before the activity was recreated, or
     * null. No web flow ever runs here, so there is none.
     */
    public Task<AuthResult> getPendingAuthResult() {
        return null;
    }

    // Takes the code of link if it is the one last sent to email, so each link works once
    private void consumeSignInLink(String email, String link) throws FirebaseAuthException {
        if (email == null || email.isEmpty()) {
            throw new FirebaseAuthException("ERROR_INVALID_EMAIL",
                    "The email address is badly formatted.");
        }
        String code = signInCode(link);
        String key = email.toLowerCase(Locale.ROOT);
        synchronized (pendingSignInCodes) {
            if (code == null || !code.equals(pendingSignInCodes.get(key))) {
                throw new FirebaseAuthException("ERROR_INVALID_ACTION_CODE",
                        "The action code is invalid. This can happen if the code is malformed, expired,"
                                + " or has already been used.");
            }
            pendingSignInCodes.remove(key);
        }
    }

    // The action code of a sign-in link, or null when link is not one
    private static String signInCode(String link) {
        if (link == null || link.isEmpty()) {
            return null;
        }
        Uri uri = Uri.parse(link);
        if (!uri.isHierarchical()) {
            return null;
        }
        if (ACTION_PATH.equals(uri.getPath()) && SIGN_IN_MODE.equals(uri.getQueryParameter("mode"))) {
            String code = uri.getQueryParameter("oobCode");
            return code == null || code.isEmpty() ? null : code;
        }
        String inner = uri.getQueryParameter("link");
        if (inner == null) {
            inner = uri.getQueryParameter("deep_link_id");
        }
        if (inner == null || inner.equals(link)) {
            return null;
        }
        Uri innerUri = Uri.parse(inner);
        if (!innerUri.isHierarchical() || !ACTION_PATH.equals(innerUri.getPath())
                || !SIGN_IN_MODE.equals(innerUri.getQueryParameter("mode"))) {
            return null;
        }
        String code = innerUri.getQueryParameter("oobCode");
        return code == null || code.isEmpty() ? null : code;
    }

    private void notifyAuthStateListeners() {
        if (authStateListeners.isEmpty()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (AuthStateListener listener : authStateListeners) {
                listener.onAuthStateChanged(this);
            }
        });
    }

    /** Told when a user signs in or out. */
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    /** A successful sign-in: the user and the credential used. */
    private static final class SignInResult implements AuthResult {
        private final FirebaseUser user;
        private final AuthCredential credential;

        SignInResult(FirebaseUser user, AuthCredential credential) {
            this.user = user;
            this.credential = credential;
        }

        @Override
        public FirebaseUser getUser() {
            return user;
        }

        @Override
        public AuthCredential getCredential() {
            return credential;
        }
    }
}
