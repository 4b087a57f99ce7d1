/*
 * Snapshot of the selection, opacity, blur and placement of the object and background.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import app.remove.ui2.ImageInfo

data class HistoryParams(
    val selectedItemId: Pair<BackgroundType?, String?>?,
    val opacity: Float,
    val blur: Float,
    val objectInfo: ImageInfo?,
    val backgroundInfo: ImageInfo?
)
