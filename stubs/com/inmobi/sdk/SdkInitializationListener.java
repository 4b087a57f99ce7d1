// Stand-in for com.inmobi.sdk.SdkInitializationListener of the InMobi SDK: the result of SDK
// initialization, with a null error on success.
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
