package app.editor3

import android.net.Uri
import nm.CDUz.CchyO
import ixvelio.app.remove.network.model.LUTItem

data class LutFilterState(
    val lut: LUTItem?,
    val filterValue: Float,
    val originImage: Uri?
) {
    /**
     * Builds the text from a shared prefix constant followed by each field.
     */
    override fun toString(): String =
        CchyO.LSnvx + lut + ", filterValue=" + filterValue + ", originImage=" + originImage + ")"
}
