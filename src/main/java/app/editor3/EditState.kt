package app.editor3

import android.net.Uri
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import ixvelio.app.remove.screen.editor.adjustment.AdjustmentSet
import ixvelio.app.remove.screen.editor.customview.ViewIdsState

/**
 * One entry of the editor's undo and redo stacks: the image an edit produced, the tool that made
 * it ([action], a service id such as "filters" or "remove_background"), and the filter,
 * adjustment, sticker, cut-out and template state shown with it.
 */
data class EditState(
    val uri: Uri,
    val action: String,
    val removedImageData: RemovedImageData? = null,
    val currentAppliedTemplate: Template? = null,
    val filterState: LutFilterState? = null,
    val adjustmentSet: AdjustmentSet? = null,
    val stickerState: ViewIdsState? = null,
)
