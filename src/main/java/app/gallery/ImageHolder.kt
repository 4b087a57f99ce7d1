/*
 * Holds a photo cell's ImageView, found by R.id.ivImage via bind.
 */
package app.gallery

import android.widget.ImageView
import tasks.BaseHolder
import ixvelio.app.remove.R

class ImageHolder : BaseHolder() {
    val ivImage by bind<ImageView>(R.id.ivImage)
}
