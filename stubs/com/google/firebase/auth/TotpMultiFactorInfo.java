// Stand-in for com.google.firebase.auth.TotpMultiFactorInfo of the Firebase Auth SDK: a TOTP
// authenticator app enrolled as a second factor. The server's record of the enrollment is kept as
// given.
package com.google.firebase.auth;

public class TotpMultiFactorInfo extends MultiFactorInfo {
    public static final String FACTOR_ID = "totp";

    private final Object totpInfo;

    public TotpMultiFactorInfo(String uid, String displayName, long enrollmentTimestamp,
            Object totpInfo) {
        super(uid, displayName, enrollmentTimestamp);
        if (totpInfo == null) {
            throw new NullPointerException("totpInfo cannot be null.");
        }
        this.totpInfo = totpInfo;
    }

    @Override
    public String getFactorId() {
        return FACTOR_ID;
    }

    /** The server's record of this TOTP enrollment. */
    Object getTotpInfo() {
        return totpInfo;
    }
}
