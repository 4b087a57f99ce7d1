package filtermenu

import ixvelio.app.remove.network.model.LUTItem

/** What the LUT filter menu reports: the filter tapped, or null when "none" was tapped. */
fun interface LutFilterMenuCallbacks {
    fun onLutItemSelected(item: LUTItem?)
}
