/*
 * Dispatches one callback by kind for ProfilePhotoActivity: 0 applies and logs a picked color, 1
 * finishes with an exported result, 2 toggles the retry button, 3 closes and logs, and any other
 * kind restarts processing.
 */
package ixvelio.app.remove.screen.profilephoto

import android.graphics.Color
import android.os.Bundle
import androidx.core.view.isVisible
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlin.jvm.internal.Lambda

class ProfilePhotoClickHandler(val activity: ProfilePhotoActivity, val kind: Int) :
    Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(actionObj: Any?) {
        // Each branch casts the argument to the type its kind expects and throws
        // ClassCastException on any other type.
        when (kind) {
            0 -> {
                // Color.parseColor throws IllegalArgumentException for a string it does not
                // recognize as a color.
                val color = actionObj as String
                activity.binding.imBackground.setCardBackgroundColor(Color.parseColor(color))
                Firebase.analytics.logEvent(
                    "PROFILE_PHOTO_CLICK_COLOR",
                    com.bumptech.glide.c_2.d("color" to color),
                )
            }
            1 -> {
                val result = actionObj as SaveGalleryUiModel
                val uri = result.exportedUri
                // A result without an exported URI leaves the screen open.
                if (uri != null) {
                    activity.finishWithResult(uri, "passport_maker")
                }
            }
            2 -> {
                val show = actionObj as Boolean
                activity.binding.retryButton.isVisible = show
            }
            3 -> {
                activity.finish()
                Firebase.analytics.logEvent("PROFILE_PHOTO_CLICK_BACK", Bundle())
            }
            else -> {
                activity.profileViewModel.startProcessing()
            }
        }
    }
}
