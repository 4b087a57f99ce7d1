// Stand-in for com.mbridge.msdk.out.MBridgeSDKFactory of the Mintegral SDK, which no registry
// serves. The SDK handle it gives keeps the consent status the app sets; no Mintegral SDK runs in
// this build to read it.
package com.mbridge.msdk.out;

import android.content.Context;
import com.mbridge.msdk.MBridgeSDK;

public final class MBridgeSDKFactory {
    private static final SdkHandle sdk = new SdkHandle();

    private MBridgeSDKFactory() {
    }

    public static MBridgeSDK getMBridgeSDK() {
        return sdk;
    }

    private static final class SdkHandle implements MBridgeSDK {
        private int consentStatus = -1;

        @Override
        public synchronized void setConsentStatus(Context context, int consentStatus) {
            this.consentStatus = consentStatus;
        }
    }
}
