/*
 * Handles an image shared into the home activity: it reads the intent's stream URI, runs
 * DecodeBitmapToUri on the IO dispatcher and opens the editor preview with the result. A missing
 * intent, stream or decoded URI ends the job quietly. The stream extra is removed only after the
 * editor starts, so handling the same intent again does not reopen it.
 */
package app.home

import android.content.Intent
import intents.getStreamUri
import kotlinx.coroutines.CoroutineScope
import launcher.EditorLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.screen.home.HomeComposeActivity

class ProcessIncomingIntentJob(
    private val intent: Intent?,
    private val activity: HomeComposeActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val validIntent = intent ?: return
        val uri = validIntent.getStreamUri() ?: return
        val decodedUri = withContext(Dispatchers.IO) {
            @Suppress("UNCHECKED_CAST")
            (DecodeBitmapToUri(activity, uri, null) as suspend CoroutineScope.() -> android.net.Uri?)(this)
        } ?: return
        EditorLauncher.start(activity, decodedUri, "editor_preview", false)
        validIntent.removeExtra("android.intent.extra.STREAM")
    }
}
