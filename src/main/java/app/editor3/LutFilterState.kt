package app.editor3

import android.net.Uri
import ixvelio.app.remove.network.model.LUTItem

// The data class's own toString gives "LutFilterState(lut=..., filterValue=..., originImage=...)".
data class LutFilterState(
    val lut: LUTItem?,
    val filterValue: Float,
    val originImage: Uri?
)
