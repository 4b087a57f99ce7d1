/*
 * A snapshot of the collage fields that undo and redo restore. The selected cell is not part of
 * it, and the template is required, so snapshots exist only after a template is chosen.
 */
package minebex

import app.editor3.LutFilterState
import ixvelio.app.remove.screen.editor.adjustment.AdjustmentSet
import ixvelio.app.remove.screen.minebex.bottommenu.layout.LayoutRatio
import ixvelio.app.remove.melvovan.data.template.Template

data class UndoRedoState(
    val selectedRatio: LayoutRatio,
    val selectedTemplate: Template,
    val borderWidth: Float,
    val cornerRadius: Float,
    val background: Background2,
    val filterState: LutFilterState?,
    val adjustState: AdjustmentSet?,
    val transforms: List<CollageItemTransform>
)
