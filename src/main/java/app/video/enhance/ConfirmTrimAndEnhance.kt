/*
 * Trims the selected video, packs its path and the chosen quality into an enhance task, and
 * launches the enhancer screen for a result.
 */
package app.video.enhance

import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerActivity
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerEditorActivity

suspend fun VideoEnhancerEditorActivity.confirmTrimAndEnhance() {
    // A null trim result returns before finishLoading runs.
    val trimmedVideo = binding.videoTrimmer.trimVideo() ?: return
    val quality = binding.qualityOption.currentQuality.value
    val task = EnhanceVideoTask(
        originPath = trimmedVideo.path,
        quality = quality
    )
    val intent = VideoEnhancerActivity.createVideoEnhancerIntent(this, task)
    viewModel.finishLoading()
    enhanceResultLauncher.launch(intent)
}
