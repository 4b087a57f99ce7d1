/*
 * Immutable state of the collage editor screen: the template and ratio, border width and corner
 * radius, background, filter and adjustments, the per-item transforms, the selected item and a
 * template-loading flag.
 */
package minebex

import ixvelio.app.remove.screen.minebex.bottommenu.layout.CollageRatio
import ixvelio.app.remove.melvovan.data.template.Template

/**
 * Defaults give a 14f border, square corners, no background and no transforms; updates are made
 * through copy().
 */
data class CollageUiState(
        val selectedTemplate: Template? = null,
        val selectedRatio: CollageRatio = CollageRatio.DEFAULT,
        val borderWidth: Float = 14f,
        val cornerRadius: Float = 0f,
        val background: Background2 = NoBackground,
        val filterState: app.editor3.LutFilterState? = null,
        val adjustState: ixvelio.app.remove.screen.editor.adjustment.AdjustmentSet? = null,
        val transforms: List<CollageItemTransform> = emptyList(),
        val selectedCollageItem: app.collage.CollageItem? = null,
        val loadingTemplate: Boolean = false,

    )
