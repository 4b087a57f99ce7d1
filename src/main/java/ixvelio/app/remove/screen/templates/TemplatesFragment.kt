/*
 * Handles a tapped template from the inherited list by opening the asset picker through
 * PremiumIntents, with the template passed along. The picker is set to the templates source,
 * photos only and a single selection. The isUploadedByUser and isTemplatePreview arguments do not
 * change what is opened.
 */
package ixvelio.app.remove.screen.templates

import androidx.fragment.app.FragmentActivity
import mediapicker.library.MediaFilter
import premium.PremiumIntents
import ixvelio.app.remove.screen.picker.data.AssetPickerConfig
import ixvelio.app.remove.screen.picker.data.SelectionType
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.home.list.TemplateListFragment

class TemplatesFragment: TemplateListFragment() {
    override fun onTemplateClicked(template: Template, isUploadedByUser: Boolean, isTemplatePreview: Boolean) {
        val activity: FragmentActivity = requireActivity()
        val config = AssetPickerConfig(
            "templates",
            MediaFilter.PHOTO,
            SelectionType.Single,
            true,
            false
        )
        startActivity(PremiumIntents.assetPickerIntent(
            activity,
            config,
            template
        ))

    }
}
