/*
 * One click listener serves the restoration screen's buttons, picked by an action code: retry,
 * back, or switching the view model between image and video with an analytics event.
 */
package app.remove.animevideo

import android.os.Bundle
import android.view.View
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import ixvelio.app.remove.screen.restore.RestorationActivity
import app.remove.animevideo.Tab as RestorationMediaType

// action selects which of the activity's buttons this listener serves
class RestorationClickHandler(val activity: RestorationActivity, val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> activity.viewModel.retry()
            1 -> {
                // Back goes through the activity's back handling rather than finishing it
                // directly.
                activity.onBackPressed()
            }
            2 -> {
                activity.viewModel.switchMediaType(RestorationMediaType.IMAGE)
                Firebase.analytics.logEvent("RESTORATION_SWITCH_IMAGE", Bundle())
            }
            else -> {
                // Any action above 2, not only 3, switches to video.
                activity.viewModel.switchMediaType(RestorationMediaType.VIDEO)
                Firebase.analytics.logEvent("RESTORATION_SWITCH_VIDEO", Bundle())
            }
        }
    }

}
