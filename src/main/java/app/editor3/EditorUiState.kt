/*
 * Holds the editor screen's immutable state: the uri being edited, chosen service and templates,
 * the limit flag, filter tabs and the current filter, adjustment and sticker states, with all but
 * the uri optional.
 */
package app.editor3

import android.net.Uri
import kt.EditorService
import app.tasks.BooleanUtils
import ixvelio.app.remove.network.model.LUTItem
import ixvelio.app.remove.screen.editor.adjustment.AdjustmentSet
import ixvelio.app.remove.screen.editor.customview.ViewIdsState
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData

data class EditorUiState(
    val editingUri: Uri,
    val initialService: EditorService? = null,
    val selectedService: String? = null,
    val removedImageData: RemovedImageData? = null,
    val currentAppliedTemplate: Template? = null,
    val selectedTemplate: Template? = null,
    val reachLimit: Boolean = false,
    val filterState: LutFilterState? = null,
    val filterTabs: List<LUTItem> = emptyList(),
    val adjustState: AdjustmentSet? = null,
    val stickerState: ViewIdsState? = null,
) {
    /**
     * True only when the current filter's LUT is marked premium and the user isn't premium; a null
     * filter, LUT or flag counts as not locked.
     */
    val isLockedPremiumFilter: Boolean
        get() {
            return filterState?.lut?.premium == true && !BooleanUtils.isPremiumUser()
        }
}
