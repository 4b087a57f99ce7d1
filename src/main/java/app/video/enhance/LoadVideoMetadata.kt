/*
 * Copies a picked video locally, reads its width and height, and, when remote config limits
 * resolution, sets the minimum quality and rejects oversized videos before handing the local copy
 * to the trimmer.
 */
package app.video.enhance

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Size
import androidx.core.view.isVisible
import app.enhance.RemoteConfigManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerEditorActivity
import util.isTrue

suspend fun VideoEnhancerEditorActivity.loadVideoMetadata(uri: Uri) {
    // A failed copy returns null and stops here.
    val videoFile = withContext(Dispatchers.IO) {
        // Copy the picked video into a local file
        viewModel.copyUriToFile(uri)
    } ?: return
    val retriever = MediaMetadataRetriever()
    val resolution = try {
        // Dimensions are read from the original Uri; missing or non-numeric values become 0.
        retriever.setDataSource(this, uri)
        val videoWidth = retriever.extractMetadata(
            MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
        )?.toIntOrNull() ?: 0
        val videoHeight = retriever.extractMetadata(
            MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
        )?.toIntOrNull() ?: 0
        Size(videoWidth, videoHeight)
    } finally {
        retriever.release()
    }

    if (RemoteConfigManager.getVideoEnhancerConfig().limitResolution.isTrue) {
        binding.qualityOption.setMinQuality(resolution)

        // Together the two checks alert when either side exceeds 2048 or both exceed 1080:
        // 1920x1080 passes, 1440x2560 does not.
        if (resolution.width > 1080 || resolution.height > 2048) {
            if (resolution.height > 1080 || resolution.width > 2048) {
                binding.qualityOption.isVisible = false
                // Both alert buttons close the screen.
                showAlert(
                    title = getString(R.string.high_video_quality),
                    body = getString(R.string.high_video_quality_message),
                    onSecondary = { finish() },
                    onPrimary = { finish() }
                )
            }
        }
    }

    binding.videoTrimmer.setVideoUri(Uri.fromFile(videoFile))
}
