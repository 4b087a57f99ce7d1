package app.home

import android.content.Intent
import editorlaunch.EditorLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.screen.home.HomeComposeActivity
import util.IntentUtils

class ProcessIncomingIntentJob(
    private val intent: Intent?,
    private val activity: HomeComposeActivity
) {
    /**
     * Each missing piece (intent, stream uri, decoded uri) ends the job quietly without launching
     * the editor.
     */
    suspend operator fun invoke() {
        val validIntent = intent ?: return
        val uri = IntentUtils.streamUri(validIntent) ?: return
        // Decoding runs on the IO dispatcher and then resumes on the caller's context.
        val decodedUri = withContext(Dispatchers.IO) {
            DecodeBitmapToUri(activity, uri)()
        } ?: return
        EditorLauncher.start(activity, decodedUri, "editor_preview", false)
        // The stream extra is removed only after a successful launch. Any early return leaves it
        // in place.
        validIntent.removeExtra("android.intent.extra.STREAM")
    }
}
