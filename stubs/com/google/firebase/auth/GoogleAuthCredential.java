// Stand-in for com.google.firebase.auth.GoogleAuthCredential of the Firebase Auth SDK: a Google
// Sign-In ID token and/or access token. The ID token's claims (sub, email, name, picture) are read
// here without checking Google's signature, since no network reaches Google's keys.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;

public class GoogleAuthCredential extends AuthCredential {

    private final String idToken;
    private final String accessToken;

    GoogleAuthCredential(String idToken, String accessToken) {
        if ((idToken == null || idToken.isEmpty())
                && (accessToken == null || accessToken.isEmpty())) {
            throw new IllegalArgumentException("Must specify an idToken or an accessToken.");
        }
        this.idToken = idToken;
        this.accessToken = accessToken;
    }

    @Override
    public String getProvider() {
        return GoogleAuthProvider.PROVIDER_ID;
    }

    @Override
    public String getSignInMethod() {
        return GoogleAuthProvider.GOOGLE_SIGN_IN_METHOD;
    }

    /**
     * The account of the ID token's claims: "sub" is Google's stable account id. For an ID token
     * that is not JWT-shaped, or an access token alone, the token's SHA-256 is the account's key.
     */
    @Override
    AuthCredential.Identity identify() {
        JsonObject claims = idToken == null ? null : jwtClaims(idToken);
        if (claims == null) {
            String key = idToken != null && !idToken.isEmpty() ? idToken : accessToken;
            return new Identity(getProvider(), Identity.sha256Hex(key), null, null, null);
        }
        String subject = claim(claims, "sub");
        String picture = claim(claims, "picture");
        return new Identity(
                getProvider(),
                subject != null ? subject : Identity.sha256Hex(idToken),
                claim(claims, "email"),
                claim(claims, "name"),
                picture != null ? Uri.parse(picture) : null);
    }

    // The payload of a JWT, or null when the token is not one
    private static JsonObject jwtClaims(String token) {
        String[] parts = token.split("\\.");
        if (parts.length < 2) {
            return null;
        }
        try {
            byte[] payload = Base64.decode(parts[1],
                    Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            JsonElement claims = JsonParser.parseString(new String(payload, StandardCharsets.UTF_8));
            return claims.isJsonObject() ? claims.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static String claim(JsonObject claims, String name) {
        JsonElement value = claims.get(name);
        if (value == null || value.isJsonNull() || !value.isJsonPrimitive()) {
            return null;
        }
        String text = value.getAsString();
        return text.isEmpty() ? null : text;
    }
}
