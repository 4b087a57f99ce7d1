/*
 * Inflates a bottom sheet holding two text views, fails fast if either is missing, stores both in
 * a shared binding, and gives each its own click handler once the view exists. onCreateView must
 * run before onViewCreated, because the click setup reads binding through requireNotNull.
 */
package ixvelio.app.remove.screen.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import base.BaseBottomSheetDialogFragment
import app.holder.TextPairBinding
import com.bumptech.glide.d_2
import ixvelio.app.remove.R

class UpdatePermissionSheet : BaseBottomSheetDialogFragment() {

    var binding: TextPairBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bottom_sheet_update_permission, container, false)
        // Tracks which view is being looked up so the error names the missing one
        var missingId = R.id.select_more_photo
        val selectMorePhoto = d_2.o(R.id.select_more_photo, view) as TextView?
        // The second lookup runs only after the first succeeds, so the error names the first
        // missing view. For example, if select_more_photo exists but update_permission does not,
        // the message names update_permission.
        if (selectMorePhoto != null) {
            missingId = R.id.update_permission
            val updatePermission = d_2.o(R.id.update_permission, view) as TextView?
            if (updatePermission != null) {
                // This cast assumes the layout root is a LinearLayout; any other root type throws
                // ClassCastException.
                val root = view as LinearLayout
                binding = TextPairBinding(root, selectMorePhoto, updatePermission)
                return root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireNotNull(binding).firstText.setOnClickListener(OptionClickListener(this, 0))
        requireNotNull(binding).secondText.setOnClickListener(OptionClickListener(this, 1))
    }
}
