// Stand-in for com.google.firebase.auth.PhoneMultiFactorInfo of the Firebase Auth SDK: a phone
// number enrolled as a second factor.
package com.google.firebase.auth;

public class PhoneMultiFactorInfo extends MultiFactorInfo {
    public static final String FACTOR_ID = "phone";

    private final String phoneNumber;

    public PhoneMultiFactorInfo(String uid, String displayName, long enrollmentTimestamp,
            String phoneNumber) {
        super(uid, displayName, enrollmentTimestamp);
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String getFactorId() {
        return FACTOR_ID;
    }

    /** The enrolled number, in E.164 format. */
    public String getPhoneNumber() {
        return phoneNumber;
    }
}
