// Stand-in for com.vungle.ads.VungleError of the Vungle (Liftoff) SDK, which no registry serves:
// an error code and message from the Vungle SDK.
package com.vungle.ads;

public class VungleError extends Exception {
    private final int code;

    public VungleError(int code, String errorMessage) {
        super(errorMessage);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
