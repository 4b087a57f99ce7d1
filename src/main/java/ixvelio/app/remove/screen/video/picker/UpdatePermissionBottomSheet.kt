/*
 * Shows a bottom sheet with two tappable text options, and each tap becomes a fragment result
 * through PermissionOptionClickListener. onCreateView inflates the layout, builds the binding from
 * its two text views, and throws if either one is absent. onViewCreated then attaches listeners to
 * that binding, so it depends on onCreateView having succeeded.
 */
package ixvelio.app.remove.screen.video.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.d_2
import app.holder.TextPairBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ixvelio.app.remove.R

class UpdatePermissionBottomSheet : BottomSheetDialogFragment() {

    var binding: TextPairBinding? = null

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        val viewInflate = layoutInflater.inflate(R.layout.bottom_sheet_video_update_permission, viewGroup, false)
        // Holds the ID being checked, so the exception names the first view that came back null.
        var missingId = R.id.select_more_photo
        val selectMorePhoto = d_2.o(R.id.select_more_photo, viewInflate) as TextView?
        if (selectMorePhoto != null) {
            missingId = R.id.update_permission
            val updatePermission = d_2.o(R.id.update_permission, viewInflate) as TextView?
            if (updatePermission != null) {
                val root = viewInflate as LinearLayout
                binding = TextPairBinding(root, selectMorePhoto, updatePermission)
                return root
            }
        }
        throw NullPointerException("Missing required view with ID: " + viewInflate.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // requireNotNull throws IllegalArgumentException if onCreateView never set the binding.
        val first = requireNotNull(binding)
        first.firstText.setOnClickListener(PermissionOptionClickListener(this, 0))
        val second = requireNotNull(binding)
        second.secondText.setOnClickListener(PermissionOptionClickListener(this, 1))
    }
}
