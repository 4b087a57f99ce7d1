/*
 * Creates objects the picker activity needs, chosen by kind. These are a pick router wired to the
 * camera launcher, an image picker, a back action that finishes the activity, and the app-open ad
 * manager from Koin. Any other kind builds view model creation extras that carry the service and
 * config from the launching intent.
 */
package app.picker.ui

import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.viewmodel.MutableCreationExtras
import ads.AppOpenAdManager
import org.koin.android.ext.android.get
import ixvelio.app.remove.screen.picker.ImagePicker
import ixvelio.app.remove.screen.picker.PickupImageRouter
import ixvelio.app.remove.screen.picker.ui.AssetPickerActivity

class AssetPickerViewModelFactory(
    val activity: AssetPickerActivity,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                PickupImageRouter(
                    activity,
                    activity.viewModel,
                    false,
                    activity.cameraLauncher,
                )
            }

            1 -> {
                ImagePicker(activity)
            }

            2 -> {
                activity.finish()
                Unit
            }

            3 -> {
                activity.get<AppOpenAdManager>()
            }

            else -> {
                val extras =
                    MutableCreationExtras(activity.defaultViewModelCreationExtras)
                // The service is the FEATURE query parameter, else the lowercase feature
                // parameter, else a FEATURE string extra; all three may be null. For example, a
                // link with ?feature=x and no FEATURE parameter gives the service x.
                extras[DEFAULT_ARGS_KEY] = bundleOf(
                    "service" to (
                            activity.intent.data?.getQueryParameter("FEATURE")
                                ?: activity.intent.data?.getQueryParameter("feature")
                                ?: activity.intent.getStringExtra("FEATURE")
                            ),
                    "config" to activity.intent.getParcelableExtra<Parcelable>("config"),
                )
                extras
            }
        }
    }
}
