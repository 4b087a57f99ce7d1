package app.video.enhance

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.tasks.BooleanUtils
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerEditorActivity

/**
 * Handles Activity Result API results for [VideoEnhancerEditorActivity].
 */
class TrimmerResultCallback(
    private val activity: VideoEnhancerEditorActivity,
    private val kind: Int,
) : ActivityResultCallback<ActivityResult> {

    /**
     * The result itself is ignored. Kind 0 updates the duration limit for premium users only. Any
     * other kind resets the trimmer to the preview video (the view model's previewUri) and does
     * nothing when there is none.
     */
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                if (BooleanUtils.isPremium()) activity.setupMaxDuration()
            }
            else -> {
                val trimmer = activity.binding.videoTrimmer
                activity.viewModel.previewUri.value?.let { uri ->
                    trimmer.setVideoUri(uri)
                }
            }
        }
    }
}
