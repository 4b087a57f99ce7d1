/*
 * Exposes one method to JavaScript that turns on event messaging for host only when the passed key
 * equals expectedKey.
 */
package ads.ui

import android.webkit.JavascriptInterface

class EventMessagingBridge(val host: BooleanUtils) : BridgeBase(host) {
    @JavascriptInterface
    fun enable_event_messaging(key: String?) {
        if (key == host.expectedKey) {
            host.eventMessagingEnabled = true
        }
    }
}
