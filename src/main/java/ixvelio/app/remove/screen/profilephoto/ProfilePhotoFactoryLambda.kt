/*
 * Builds one of three objects for the profile photo screen, chosen by kind: a colour list
 * controller (0), a freshly inflated view binding (1), or, for any other value, the screen's
 * ViewModel from Koin.
 */
package ixvelio.app.remove.screen.profilephoto

import android.graphics.Color
import app.enhance.RemoteConfigManager
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ixvelio.app.remove.databinding.ActivityProfilePhotoBinding

class ProfilePhotoFactoryLambda(
    val activity: ProfilePhotoActivity,
    val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // Colours come from remote config, or an empty list, which leaves nothing
                // selected. Otherwise the first colour is selected and painted on the background
                // card, so it must parse as a colour.
                ProfilePhotoColorEpoxyController().apply {
                    colors = RemoteConfigManager.profilePhotoConfig.colors ?: emptyList()
                    callbacks = ProfilePhotoClickHandler(activity, 0)

                    colors.firstOrNull()?.let { defaultColor ->
                        selectedItem = defaultColor
                        activity.binding.imBackground.setCardBackgroundColor(Color.parseColor(defaultColor))
                    }
                }
            }

            1 -> {
                ActivityProfilePhotoBinding.inflate(activity.layoutInflater)
            }

            else -> activity.getViewModel<ProfilePhotoViewModel>()
        }
    }
}
