/*
 * Holds an optional mask bitmap and mask string as a BitmapLoader.
 */
package app.editor3

import android.graphics.Bitmap
import app.premium.ui.BitmapLoader

data class Scanned(val maskBitmap: Bitmap?, val mask: String?) : BitmapLoader()
