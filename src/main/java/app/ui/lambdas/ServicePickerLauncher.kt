/*
 * Turns the answer of a media permission request into a photo picker launch for one feature: a
 * true answer starts a picker activity, a false one does nothing. A remote config flag picks which
 * of two picker activities opens, and each gets its own kind of extras.
 */
package app.ui.lambdas

import android.content.Intent
import android.os.Parcelable
import app.home.HomeNavigator
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import ixvelio.app.remove.screen.picker.data.AssetPickerConfig
import ixvelio.app.remove.screen.picker.data.SelectionType
import ixvelio.app.remove.screen.picker.ui.AssetPickerActivity
import mediapicker.library.MediaFilter

/**
 * Opens the photo picker for [feature] once the media permission request has answered; brought in
 * from the DispatchLambda holder (kind 14), which stays out of the build.
 */
class ServicePickerLauncher(
    private val navigator: HomeNavigator,
    private val feature: String,
) : (Boolean) -> Unit {
    override fun invoke(isWorking: Boolean) {
        if (isWorking) {

            val context = navigator.context

            // The flag is read on every call; a key with no value reads as false, which opens the
            // older picker.
            if (FirebaseRemoteConfig.getInstance().getBoolean("IS_NEW_ASSET_PICKER_ENABLED")) {
                // Photo-only with single selection; the fourth argument is false only for
                // "enhance_image".
                val config = AssetPickerConfig(
                    feature,
                    MediaFilter.PHOTO_ONLY,
                    SelectionType.Single,
                    feature != "enhance_image",
                    false
                )
                val intent = Intent(context, AssetPickerActivity::class.java)
                intent.putExtra("config", config)
                // The cast picks the Parcelable overload, so the "template" extra is present but
                // null.
                intent.putExtra("template", null as Parcelable?)
                context.startActivity(intent)
            } else {
                val intent = Intent(context, ImagePickerActivity::class.java)
                intent.putExtra("FEATURE", feature)
                intent.putExtra("SHOULD_SEND_RESULT", false)
                context.startActivity(intent)
            }
        }
    }
}
