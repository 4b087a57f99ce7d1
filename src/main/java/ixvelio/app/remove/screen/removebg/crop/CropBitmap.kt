/*
 * Content payload holding an optional crop rectangle for ContentHost consumers.
 */
package ixvelio.app.remove.screen.removebg.crop

import android.graphics.Rect
import ixvelio.app.remove.screen.base.ContentHost

data class CropBitmap(val rect: Rect?) : ContentHost
