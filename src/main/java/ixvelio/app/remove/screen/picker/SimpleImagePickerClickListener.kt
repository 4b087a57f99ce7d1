package ixvelio.app.remove.screen.picker

import android.view.View
import app.colorpicker.ColorPickerResultListener

/**
 * Click handler for the simple image picker screen; [action] selects the
 * handled button: album list toggle, album list close, back, or the
 * update-permission dialog.
 */
class SimpleImagePickerClickListener(
    private val activity: SimpleImagePickerActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.run {
            when (action) {
                // This toggles: allowResult is true only when the album list is not currently
                // visible.
                0 -> {
                    allowResult = binding!!.albumLayout.visibility != View.VISIBLE
                }

                1 -> {
                    allowResult = false
                }

                2 -> {
                    onBackPressed()
                }

                else -> {
                    supportFragmentManager.run {
                        // The listener is registered before the dialog shows so its result is
                        // delivered. It is bound to the activity lifecycle.
                        setFragmentResultListener("update_permission", activity,
                            ColorPickerResultListener(2,
                                SimpleImagePickerCallback(activity, 3)))
                        UpdatePermissionSheet().show(this, null)
                    }
                }
            }
        }
    }

}
