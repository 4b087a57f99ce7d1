// Stand-in for com.google.firebase.auth.MultiFactorInfo of the Firebase Auth SDK: one second factor
// a user has enrolled (a phone number or a TOTP authenticator).
package com.google.firebase.auth;

public abstract class MultiFactorInfo {

    private final String uid;
    private final String displayName;
    private final long enrollmentTimestamp;

    MultiFactorInfo(String uid, String displayName, long enrollmentTimestamp) {
        this.uid = uid;
        this.displayName = displayName;
        this.enrollmentTimestamp = enrollmentTimestamp;
    }

    /** The id of this enrollment. */
    public String getUid() {
        return uid;
    }

    /** The name the user gave this factor, or null. */
    public String getDisplayName() {
        return displayName;
    }

    /** When the factor was enrolled, in seconds since the epoch. */
    public long getEnrollmentTimestamp() {
        return enrollmentTimestamp;
    }

    /** The kind of factor: "phone" or "totp". */
    public abstract String getFactorId();
}
