// Stand-in for com.unity3d.services.core.webview.bridge.Invocation of the Unity Ads SDK: one call
// from the SDK's web view into native code. The app only passes it along.
package com.unity3d.services.core.webview.bridge;

public class Invocation {
}
