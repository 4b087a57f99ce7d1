/*
 * Handles callback values for the video picker activity, reading the value according to kind.
 * Kinds 0 and 1 receive a permission-grant flag, kind 2 receives a chosen PermissionOption, and
 * any other kind receives paging load states. The result is always Unit.
 */
package ixvelio.app.remove.screen.video.picker

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.paging.CombinedLoadStates
import ixvelio.app.remove.screen.picker.PermissionOption

class VideoPickerResultHandler(
    val activity: VideoPickerActivity,
    val kind: Int
) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> if (value as Boolean) {
                activity.viewModel.loadMedia()
            }
            1 -> {
                val it = value as Boolean
                // The permission banner is visible only while partial media access is held, and it
                // is updated before any reload.
                activity.binding.permissionLayout.visibility =
                    if (!activity.permissionHelper.hasPartialMediaAccess()) View.GONE else View.VISIBLE
                if (it) {
                    activity.viewModel.loadMedia()
                }
            }
            2 -> {
                val option = value as PermissionOption
                when (option.ordinal) {
                    // Requests permissions again and routes the outcome back through kind 1, so
                    // the banner updates as well.
                    0 -> activity.permissionHelper.requestPermissions({ VideoPickerResultHandler(activity, 1)(it) }, false)
                    1 -> {
                        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                        intent.data = Uri.fromParts("package", activity.packageName, null)
                        activity.startActivity(intent)
                    }
                }
            }
            else -> {
                val loadStates = value as CombinedLoadStates
                // Rebuilds the controller's models once appending has reached the end of the list.
                if (loadStates.append.endOfPaginationReached) {
                    activity.controller.requestModelBuild()
                }
            }
        }
        return Unit
    }
}
