/*
 * Bundles one editor step: the image uri and service name, plus any removed-background data,
 * template, filter, adjustment or sticker state, each null when the step doesn't carry it.
 */
package app.editor3

import android.net.Uri
import ixvelio.app.remove.screen.editor.adjustment.AdjustmentSet
import ixvelio.app.remove.screen.editor.customview.ViewIdsState
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData

data class EditorAction(
    val uri: Uri,
    val service: String,
    val removedImageData: RemovedImageData? = null,
    val appliedTemplate: Template? = null,
    val filterState: LutFilterState? = null,
    val adjustState: AdjustmentSet? = null,
    val stickerState: ViewIdsState? = null,
)
