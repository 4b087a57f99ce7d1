// Stand-in for com.unity3d.services.core.webview.bridge.SharedInstances of the Unity Ads SDK. The
// app names only the class; the minified member it calls is an SDK internal this stand-in does
// not reproduce.
package com.unity3d.services.core.webview.bridge;

public class SharedInstances {
}
