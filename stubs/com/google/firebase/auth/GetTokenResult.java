// Stand-in for com.google.firebase.auth.GetTokenResult of the Firebase Auth SDK: a user's Firebase
// ID token and its claims.
package com.google.firebase.auth;

import java.util.Collections;
import java.util.Map;

public class GetTokenResult {

    private final String token;
    private final Map<String, Object> claims;

    GetTokenResult(String token, Map<String, Object> claims) {
        this.token = token;
        this.claims = Collections.unmodifiableMap(claims);
    }

    /** The ID token, a JWT. */
    public String getToken() {
        return token;
    }

    /** The token's claims, such as "user_id", "email" and "exp". */
    public Map<String, Object> getClaims() {
        return claims;
    }

    /** When the token stops being accepted, in seconds since the epoch. */
    public long getExpirationTimestamp() {
        Object expiry = claims.get("exp");
        return expiry instanceof Number ? ((Number) expiry).longValue() : 0L;
    }
}
