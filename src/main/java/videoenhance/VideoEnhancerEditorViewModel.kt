package videoenhance

import android.app.Application
import android.content.Intent
import android.net.Uri
import app.editor.SubscriptionViewModel
import app.enhance.EditorScope
import app.enhance.ImageProcessor
import app.video.enhance.copyUriToFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerActivity
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerEditorActivity
import network.auth.ConfigRepository

/**
 * ViewModel of the video enhancer's editor: it copies the picked video into a local file for the
 * trimmer, and on enhance trims it and hands the new task to [VideoEnhancerActivity], which
 * queues the upload.
 */
class VideoEnhancerEditorViewModel(
    imageProcessor: ImageProcessor,
    editorScope: EditorScope,
    appContext: Application,
    configRepo: ConfigRepository,
) : SubscriptionViewModel(imageProcessor, editorScope, appContext, configRepo) {

    private val mutablePreviewUri = MutableStateFlow<Uri?>(null)

    /**
     * The local copy of the picked video shown in the trimmer; null until [updatePreview] ends.
     */
    val previewUri: StateFlow<Uri?> = mutablePreviewUri.asStateFlow()

    /**
     * Copies [uri] into a local file and makes it the preview. Returns the copy's uri, or null
     * when the video could not be read (the preview is then left as it was).
     */
    suspend fun updatePreview(uri: Uri): Uri? {
        val file = withContext(Dispatchers.IO) { copyUriToFile(uri) } ?: return null
        val localUri = Uri.fromFile(file)
        mutablePreviewUri.value = localUri
        return localUri
    }

    /**
     * Shows the processing state; [showTitle] decides whether the loading dialog has a title.
     */
    fun setProcessing(showTitle: Boolean) {
        setLoading(showTitle)
    }

    /**
     * Trims the selected range, creates the task for the trimmed video and opens the enhancer
     * screen with it; the enhancer screen uploads the video. Processing ends in every case.
     */
    suspend fun upload(activity: VideoEnhancerEditorActivity) {
        val trimmedVideo = try {
            activity.binding.videoTrimmer.trimVideo()
        } finally {
            finishLoading()
        }
        val path = trimmedVideo?.path ?: return
        val task = EnhanceVideoTask(originPath = path, quality = activity.binding.qualityOption.currentQuality.value)
        val intent = Intent(activity, VideoEnhancerActivity::class.java)
            .putExtra("KEY_TASK", task)
        activity.enhanceResultLauncher.launch(intent)
    }
}
