// Stand-in for com.mbridge.msdk.out.SDKInitStatusListener of the Mintegral SDK: the result of SDK
// initialization.
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail(String errorMessage);
}
