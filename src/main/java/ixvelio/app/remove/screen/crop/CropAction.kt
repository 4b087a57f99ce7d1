package ixvelio.app.remove.screen.crop

/**
 * @param degree The degree of the crop
 */
internal data class CropAction(val cropItem: CropItem, val degree: Int, val isFlipped: Boolean)
