/*
 * Logs a Firebase Analytics event carrying the session and image ids, with nulls sent as empty
 * strings, and then calls onComplete. Kind 0 logs the new-image event and every other kind logs
 * the go-home event.
 */
package app.editor

import android.os.Bundle
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

class SavedImageClickAction(
    private val sessionId: String?,
    private val imageId: String?,
    private val onComplete: () -> Unit,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        val params = Bundle()
        params.putString("session_id", sessionId ?: "")
        params.putString("image_id", imageId ?: "")

        val event = if (kind == 0) {
            "POPUP_SAVED_IMAGE_CLICK_NEW_IMAGE"
        } else {
            "POPUP_SAVED_IMAGE_CLICK_GO_HOME"
        }

        Firebase.analytics.logEvent(event, params)
        onComplete()
    }
}
