// Stand-in for com.unity3d.services.ads.token.INativeTokenGeneratorListener of the Unity Ads SDK:
// receives a generated bidding token.
package com.unity3d.services.ads.token;

public interface INativeTokenGeneratorListener {
    void onReady(String token);
}
