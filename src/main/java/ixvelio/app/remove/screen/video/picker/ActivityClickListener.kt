/*
 * Routes clicks on the video picker's views to VideoPickerActivity, picking the behaviour from an
 * integer action fixed when the listener is built.
 */
package ixvelio.app.remove.screen.video.picker

import android.view.View
import androidx.core.view.isVisible

class ActivityClickListener(private val activity: VideoPickerActivity, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        // Action 0 flips the album list from its current visibility, 1 hides it, 2 goes back, and
        // any other value, such as the 3 used for the permission banner, opens the
        // update-permission sheet.
        when (action) {
            0 -> {
                activity.showAlbumList(!activity.binding.albumLayout.isVisible)
            }
            1 -> {
                activity.showAlbumList(false)
            }
            2 -> {
                activity.onBackPressed()
            }
            else -> {
                val supportFragmentManager = activity.supportFragmentManager
                // The result listener is registered before the sheet is shown and is bound to the
                // activity's lifecycle. When the sheet posts its result, permissions are requested
                // with navigateToSettings true. The callback ignores its Boolean, so media reloads
                // whenever the callback runs.
                supportFragmentManager.setFragmentResultListener(
                    VideoPickerActivity.REQUEST_UPDATE_PERMISSION,
                    activity
                ) { _, _ ->
                    activity.permissionHelper.requestPermissions({
                        activity.provideViewModel().loadMedia()
                    }, true)
                }
                UpdatePermissionBottomSheet().show(supportFragmentManager, null)
            }
        }
    }
}
