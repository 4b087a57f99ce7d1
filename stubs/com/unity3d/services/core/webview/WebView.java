// Stand-in for com.unity3d.services.core.webview.WebView of the Unity Ads SDK: the SDK's own
// android.webkit.WebView. The app passes it where a WebView is expected.
package com.unity3d.services.core.webview;

import android.content.Context;

public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }
}
