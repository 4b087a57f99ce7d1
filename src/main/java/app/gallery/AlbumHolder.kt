/*
 * Holder for the album row, resolving its title, count, thumbnail and root views by id through
 * BaseHolder's bind delegate.
 */
package app.gallery

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import tasks.BaseHolder
import ixvelio.app.remove.R

class AlbumHolder : BaseHolder() {
    val tvTitle by bind<TextView>(R.id.tvName)
    val ivThumbnail by bind<ImageView>(R.id.ivThumbnail)
    val tvCount by bind<TextView>(R.id.tvCount)
    val root by bind<ConstraintLayout>(R.id.rootLayout)
}
