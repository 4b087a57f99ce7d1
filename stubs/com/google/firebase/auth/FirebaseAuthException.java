// Stand-in for com.google.firebase.auth.FirebaseAuthException of the Firebase Auth SDK: a failed
// sign-in, with the SDK's error code (such as "ERROR_INVALID_ACTION_CODE").
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {

    private final String errorCode;

    public FirebaseAuthException(String errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    /** The SDK's code for this failure, such as "ERROR_USER_NOT_FOUND". */
    public String getErrorCode() {
        return errorCode;
    }
}
