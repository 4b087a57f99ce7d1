package app.video.enhance

import android.net.Uri
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import app.media.ui.PlayerMode
import app.remove.ui.SaveButtonState
import app.tasks.BooleanUtils
import kotlinx.coroutines.launch
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerActivity

/**
 * Event listener of [VideoEnhancerActivity].
 *
 * [kind] selects which event the single [invoke] dispatch handles
 * (save result, task update, counter update, back click, unlock result).
 */
internal class EnhanceEventHandler(
    private val activity: VideoEnhancerActivity,
    private val kind: Int,
) : Function1<Any?, Unit> {

    /**
     * Kind is fixed at construction: 0 is the save result, 1 a task update, 2 the counter, 3 a
     * back click, and anything else an unlock result. Non-nullable casts throw on null or on a
     * value of the wrong type.
     */
    override operator fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // A null save result is ignored.
                val saveResult = value as SaveImageResult? ?: return
                handleSaveResult(activity, saveResult)
            }
            1 -> {
                val task = value as EnhanceVideoTask
                // Pattern: check taskId is not blank, then check that video is downloaded
                val isValid = task.taskId.isNotBlank()
                if (!isValid) return
                // The comparison view is set up only once the result video is downloaded, so
                // earlier task updates do nothing here.
                if (!task.isResultVideoDownloaded()) return
                handleDownloadComplete(activity, task)
            }
            2 -> {
                val count = value as Int?
                handleCounterUpdate(activity, count)
            }
            3 -> {
                activity.onBackPressed()
            }
            else -> {
                handleUnlockResult(activity, value as Boolean)
            }
        }
    }
}

/**
 * Disables the save button and hands the saved uri on to the activity.
 */
private fun handleSaveResult(activity: VideoEnhancerActivity, result: SaveImageResult) {
    val uri = result.savedUri ?: return
    // A result without savedUri leaves the button as it was.
    activity.binding.save.isEnabled = false
    BooleanUtils.runWithActivity(activity) { activity.notifyMediaScannerUpdate(uri) }
}

/**
 * Switches the result view to comparison mode, enables save, clears
 * the notification, and loads the before/after video pair.
 */
private fun handleDownloadComplete(activity: VideoEnhancerActivity, task: EnhanceVideoTask) {
    val resultViews = activity.binding.videoOption.resultViews
    resultViews.beforeView.visibility = View.VISIBLE
    resultViews.afterView.visibility = View.VISIBLE
    activity.binding.videoOption.setSelection(PlayerMode.COMPARE)
    activity.binding.save.isEnabled = true

    // The notification id is the hash of the task id, so it must match the id used when the
    // notification was posted.
    NotificationManagerCompat.from(activity).cancel(task.taskId.hashCode())

    val originUri = task.originPath?.let(Uri::parse)
    val resultUri = task.enhancePath?.let(Uri::parse)
    activity.binding.videoView.loadVideos(originUri, resultUri)
}

/** Updates the remaining credit count on the save button and its locked state. */
private fun handleCounterUpdate(activity: VideoEnhancerActivity, count: Int?) {
    activity.binding.save.setCounter(count)
    // The "enhance_video" key must match the one the save click checks in EnhanceScreenAction.
    val state = if (activity.viewModel.isDailyLimitReached("enhance_video")) {
        SaveButtonState.LIMIT
    } else {
        SaveButtonState.ENABLE
    }
    activity.binding.save.setState(state)
    activity.binding.save.setCounter(count)
}

/**
 * Launches the follow-up flow in the activity's scope when [unlocked] is true,
 * otherwise resets the premium state of the view model.
 */
private fun handleUnlockResult(activity: VideoEnhancerActivity, unlocked: Boolean) {
    if (unlocked) {
        activity.lifecycleScope.launch { activity.showUpgradeDialog() }
    } else {
        activity.viewModel.setPremiumState(false)
    }
}
