// Stand-in for com.google.firebase.auth.FirebaseUser of the Firebase Auth SDK: the user signed in on
// one FirebaseApp, kept in memory by FirebaseAuth. Its ID tokens are minted here as unsigned JWTs
// (alg "none") whose claims carry the uid, email and name; the app's local backend reads those
// claims without checking a signature.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseUser implements UserInfo {
    static final String FIREBASE_PROVIDER_ID = "firebase";

    /** How long a minted ID token is valid, as for real Firebase ID tokens. */
    private static final long TOKEN_LIFETIME_SECONDS = 60L * 60L;

    /** A token with less than this left is minted afresh, as the real SDK refreshes early. */
    private static final long TOKEN_REFRESH_MARGIN_SECONDS = 5L * 60L;

    private final FirebaseAuth auth;
    private final String uid;
    private final String email;
    private final String displayName;
    private final Uri photoUrl;
    private final String signInProvider;
    private final String providerUid;
    private final long authTimeSeconds;
    private GetTokenResult cachedToken;

    FirebaseUser(FirebaseAuth auth, AuthCredential.Identity identity) {
        this.auth = auth;
        this.uid = identity.firebaseUid();
        this.email = identity.email;
        this.displayName = identity.displayName;
        this.photoUrl = identity.photoUrl;
        this.signInProvider = identity.providerId;
        this.providerUid = identity.providerUid;
        this.authTimeSeconds = System.currentTimeMillis() / 1000L;
    }

    /** The user's Firebase uid, the same each time the same account signs in. */
    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getProviderId() {
        return FIREBASE_PROVIDER_ID;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public Uri getPhotoUrl() {
        return photoUrl;
    }

    /**
     * The user as each provider knows them: first the Firebase entry, then the entry of the
     * provider the user signed in with.
     */
    public List<? extends UserInfo> getProviderData() {
        List<UserInfo> entries = new ArrayList<>(2);
        entries.add(new ProviderEntry(uid, FIREBASE_PROVIDER_ID, displayName, photoUrl, email));
        entries.add(new ProviderEntry(providerUid, signInProvider, displayName, photoUrl, email));
        return Collections.unmodifiableList(entries);
    }

    /**
     * The user's ID token. The last one is given again while more than five minutes of it remain,
     * unless {@code forceRefresh}; otherwise a new one is minted. Fails once the user has signed out.
     */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        if (auth.getCurrentUser() != this) {
            return Tasks.forException(new FirebaseAuthException("ERROR_NO_SIGNED_IN_USER",
                    "Please sign in before trying to get a token."));
        }
        synchronized (this) {
            long nowSeconds = System.currentTimeMillis() / 1000L;
            if (forceRefresh || cachedToken == null
                    || cachedToken.getExpirationTimestamp() - nowSeconds < TOKEN_REFRESH_MARGIN_SECONDS) {
                cachedToken = mintToken(nowSeconds);
            }
            return Tasks.forResult(cachedToken);
        }
    }

    // An unsigned JWT with the claims of a Firebase ID token
    private GetTokenResult mintToken(long nowSeconds) {
        FirebaseApp app = auth.getApp();
        String projectId = app.getOptions().getProjectId();
        if (projectId == null || projectId.isEmpty()) {
            projectId = app.getName();
        }
        Map<String, Object> identities = new LinkedHashMap<>();
        identities.put(signInProvider, Collections.singletonList(providerUid));
        if (email != null) {
            identities.put("email", Collections.singletonList(email));
        }
        Map<String, Object> firebase = new LinkedHashMap<>();
        firebase.put("identities", identities);
        firebase.put("sign_in_provider", signInProvider);

        Map<String, Object> claims = new LinkedHashMap<>();
        claims.put("iss", "https://securetoken.google.com/" + projectId);
        claims.put("aud", projectId);
        claims.put("auth_time", authTimeSeconds);
        claims.put("user_id", uid);
        claims.put("sub", uid);
        claims.put("iat", nowSeconds);
        claims.put("exp", nowSeconds + TOKEN_LIFETIME_SECONDS);
        if (email != null) {
            claims.put("email", email);
        }
        if (displayName != null) {
            claims.put("name", displayName);
        }
        if (photoUrl != null) {
            claims.put("picture", photoUrl.toString());
        }
        claims.put("firebase", firebase);

        Gson gson = new Gson();
        Map<String, Object> header = new LinkedHashMap<>();
        header.put("alg", "none");
        header.put("typ", "JWT");
        String token = base64Url(gson.toJson(header)) + "." + base64Url(gson.toJson(claims)) + ".";
        return new GetTokenResult(token, claims);
    }

    private static String base64Url(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /** One provider's view of the user. */
    private static final class ProviderEntry implements UserInfo {
        private final String uid;
        private final String providerId;
        private final String displayName;
        private final Uri photoUrl;
        private final String email;

        ProviderEntry(String uid, String providerId, String displayName, Uri photoUrl, String email) {
            this.uid = uid;
            this.providerId = providerId;
            this.displayName = displayName;
            this.photoUrl = photoUrl;
            this.email = email;
        }

        @Override
        public String getUid() {
            return uid;
        }

        @Override
        public String getProviderId() {
            return providerId;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public Uri getPhotoUrl() {
            return photoUrl;
        }

        @Override
        public String getEmail() {
            return email;
        }
    }
}
