package ixvelio.app.remove.screen.video.picker

import android.content.Intent
import android.net.Uri
import android.view.View

class VideoPickerResultHandler(
    val activity: VideoPickerActivity,
    val kind: Int
) : (Any?) -> Any {
    /**
     * The value's type depends on kind: Boolean for 0 and 1, PermissionOption for 2, load states
     * otherwise. A mismatch throws ClassCastException.
     */
    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> if (value as Boolean) {
                activity.viewModel.loadAlbums()
            }
            1 -> {
                val it = value as Boolean
                // Refreshed whether or not access was granted, so the notice shows only while
                // access is limited.
                activity.binding.permissionNotice.visibility =
                    if (!activity.permissionHelper.isLimitedAccess()) View.GONE else View.VISIBLE
                if (it) {
                    activity.viewModel.loadAlbums()
                }
            }
            2 -> {
                val option = value as PermissionOption
                // Ordinals other than 0 and 1 do nothing.
                when (option.ordinal) {
                    // The request is handed a kind-1 handler, so the notice is refreshed after the
                    // answer.
                    0 -> activity.permissionHelper.requestPermission(VideoPickerResultHandler(activity, 1), false)
                    1 -> {
                        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                        intent.data = Uri.fromParts("package", activity.packageName, null)
                        activity.startActivity(intent)
                    }
                }
            }
            else -> {
                val loadStates = value as n7.s_2
                if (loadStates.c.a) {
                    activity.controller.requestModelBuild()
                }
            }
        }
        return Unit
    }
}
