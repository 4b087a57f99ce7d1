package ixvelio.app.remove.melvovan.screen.editor.main.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One colour adjustment applied to a layer: the adjustment named [id] (for example "brightness",
 * "contrast" or "vignette") set to [value]. A layer carries a list of these; an adjustment that
 * is not in the list is left at its default.
 *
 * @property id key of the adjustment, the same key the adjust menu's items and the template's
 * effects use
 * @property value strength of the adjustment on the adjust slider's scale
 */
@Parcelize
data class LayerAdjust(
    val id: String,
    val value: Float,
) : Parcelable
