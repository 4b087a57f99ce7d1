package ixvelio.app.remove.screen.video.picker

import app.remove.util.a_2
import android.view.View
import com.bumptech.glide.c_2

class PermissionOptionClickListener(
    val fragment: UpdatePermissionBottomSheet,
    val index: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any index other than 0 reports option 1.
        when (index) {
            0 -> {
                // The choice goes back under "update_permission"; allowing state loss avoids an
                // exception after state is saved.
                a_2.O(c_2.d(*arrayOf("selected_option" to 0)), "update_permission", fragment)
                fragment.dismissAllowingStateLoss()
            }

            else -> {
                a_2.O(c_2.d(*arrayOf("selected_option" to 1)), "update_permission", fragment)
                fragment.dismissAllowingStateLoss()
            }
        }
    }
}
