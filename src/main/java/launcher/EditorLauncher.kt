package launcher

import android.app.Activity
import android.content.Intent
import android.net.Uri
import ixvelio.app.remove.screen.editor.MainEditorActivity

/** Opens the main editor on an image, as the pickers and the share flow hand it over. */
object EditorLauncher {
    /**
     * Starts MainEditorActivity on [uri] for [service], with [isSampleImage] telling it the image
     * is one of the app's samples; the extras are the ones the editor reads.
     */
    @JvmStatic
    fun start(activity: Activity, uri: Uri, service: String?, isSampleImage: Boolean) {
        val intent = Intent(activity, MainEditorActivity::class.java)
            .putExtra("uri", uri)
            .putExtra("service", service)
            .putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
        activity.startActivity(intent)
    }
}
