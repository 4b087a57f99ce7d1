/*
 * Turns callbacks into actions on VideoEnhancerActivity. An ActivityResult whose a field is -1
 * runs the host's pending uploadDialog action. A fragment result bundle, depending on kind, either
 * hands the "data" task to the view model or finishes the activity.
 */
package app.video.enhance

import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.fragment.app.m1_2
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerActivity

class ActivityResultHandler(private val activity: VideoEnhancerActivity, private val kind: Int) : m1_2, g.a_2 {
    override fun a(output: Any?) {
        val result = output as ActivityResult
        val host = activity
        if (result.a == -1) {
            val pendingAction = host.uploadDialog
            pendingAction?.invoke()
            // Cleared after running so the same action cannot fire again on a later result.
            host.uploadDialog = null
        }
    }

    override fun e(bundle: Bundle, requestKey: String) {
        val host = activity
        when (kind) {
            0 -> {
                val parcelable = bundle.getParcelable<EnhanceVideoTask>("data")
                if (parcelable != null) {
                    host.viewModel.onTaskUpdated(parcelable)
                    // Checked after onTaskUpdated, so the view model already holds the finished
                    // task when onTaskCompleted runs.
                    if (parcelable.isCompleted()) {
                        host.viewModel.onTaskCompleted()
                    }
                }
            }
            else -> {
                host.finish()
            }
        }
    }
}
