// Stand-in for com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker of the Unity
// Ads SDK: answers an Invocation back to the web view.
package com.unity3d.services.core.webview.bridge;

public interface IInvocationCallbackInvoker {
    void invokeCallback(Invocation invocation);
}
