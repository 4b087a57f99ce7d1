/*
 * One listener class serves several picker buttons, with kind picking the action: toggle the album
 * list, hide it, go back, or open the permission update sheet.
 */
package ixvelio.app.remove.screen.picker

import android.view.View
import app.colorpicker.ColorPickerResultListener

class ImagePickerClickListener(
    val activity: ImagePickerActivity,
    val kind: Int
): View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // When the album layout is visible this passes false to hide it; otherwise it
                // passes true.
                activity.showAlbums(activity.binding!!.albumLayout.visibility != View.VISIBLE)
            }

            1 -> {
                activity.showAlbums(false)
            }

            2 -> {
                activity.onBackPressed()
            }

            else -> {
                val fm = activity.supportFragmentManager
                // The listener is registered before the sheet is shown, so its update_permission
                // result reaches ImagePickerOptionAction kind 4.
                fm.setFragmentResultListener(
                    "update_permission",
                    activity,
                    ColorPickerResultListener(
                        2, ImagePickerOptionAction(activity, 4)
                    )
                )
                UpdatePermissionSheet().show(fm, null)
            }
        }
    }
}
