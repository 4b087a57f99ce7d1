/*
 * Acts as one callback type whose kind picks the behaviour. Kind 0 marks media permission as
 * granted, 1 opens a tapped gallery asset and logs it, and 2 hands the picked assets to the
 * collage screen. Kinds 3 and 4 refresh permissions and reload assets when granted, and any other
 * kind acts on a permission option.
 */
package app.picker.ui

import android.content.Intent
import android.os.Bundle
import analytics.Analytics
import mediapicker.library.SnapAsset as MediaAsset
import com.inmobi.ads.rendering.cK.iStE
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.screen.minebex.MineBexActivity
import ixvelio.app.remove.screen.picker.PermissionOption
import ixvelio.app.remove.screen.picker.ui.AssetPickerActivity

class AssetPickerEventHandler(
    val activity: AssetPickerActivity,
    val kind: Int,
) : (Any?) -> Any {
    override fun invoke(param: Any?): Any {
        return when (kind) {
            0 -> {
                // The cast only checks the argument's type, and a non-Boolean throws
                // ClassCastException; the value itself is not used.
                param as Boolean
                activity.viewModel.mediaPermissionState.update { true }
                Unit
            }

            1 -> {
                activity.onAssetClicked(param as MediaAsset)
                Analytics.instance().logEvent(
                    "IMAGE_PICKER_GALLERY",
                    Bundle(),
                )
                Unit
            }

            2 -> {
                param as Boolean
                val service = activity.viewModel.selectionFlow.value.service?.serviceID
                if (service != null) {
                    // The URIs keep the order in which the assets were picked.
                    val uris = activity.viewModel.assetsState.value.map { it.uri }
                    // Only the photo_collage service starts a screen here; for any other service
                    // this branch does nothing.
                    if (service == "photo_collage") {
                        val intent = Intent(activity, MineBexActivity::class.java)
                        // Wrapping in ArrayList gives the extra the list type it requires; Uri is
                        // Parcelable.
                        intent.putParcelableArrayListExtra(iStE.CfWXkomEIZy, ArrayList(uris))
                        activity.startActivity(intent)
                    }
                }
                Unit
            }

            3 -> {
                val granted = param as Boolean
                // The permission state is refreshed even on denial, so a refusal is reflected too.
                activity.permissions.refreshPermissionState()
                if (granted) {
                    activity.viewModel.loadAssets()
                }
                Unit
            }

            4 -> {
                val granted = param as Boolean
                activity.permissions.refreshPermissionState()
                if (granted) {
                    activity.viewModel.loadAssets()
                }
                Unit
            }

            else -> {
                val option = param as PermissionOption
                // Branching on ordinal ties this code to PermissionOption's declaration order: the
                // first constant requests permissions, the second opens app settings, and any
                // later one does nothing.
                when (option.ordinal) {
                    0 -> {
                        // The request's result comes back through kind 4, which refreshes the
                        // state and loads assets if access was granted.
                        activity.permissions.requestPermissions({ AssetPickerEventHandler(activity, 4).invoke(it) }, false)
                    }

                    1 -> {
                        activity.permissions.openAppSettings()
                    }
                }
                Unit
            }
        }
    }
}
