/*
 * Reacts to a size picked in the ratio list by applying it to the activity first, then logging the
 * pick by its text to Firebase Analytics.
 */
package ixvelio.app.remove.screen.profilephoto

import androidx.core.os.bundleOf
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ixvelio.app.remove.data.ProfilePhotoConfig

class RatioSelectedLambda(val activity: ProfilePhotoActivity) :
    (ProfilePhotoConfig.ProfilePhotoRatio) -> Unit {
    override fun invoke(ratio: ProfilePhotoConfig.ProfilePhotoRatio) {
        activity.applyRatio(ratio)
        Firebase.analytics.logEvent("PROFILE_PHOTO_CLICK_SIZE", bundleOf("size" to ratio.text))
    }
}
