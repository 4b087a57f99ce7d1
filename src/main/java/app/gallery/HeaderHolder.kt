/*
 * Holder for the section header, resolving its label, count and suffix icon views by id through
 * BaseHolder.
 */
package app.gallery

import android.widget.ImageView
import android.widget.TextView
import tasks.BaseHolder
import ixvelio.app.remove.R

class HeaderHolder : BaseHolder() {
    val title by bind<TextView>(R.id.tvLabel)
    val imageCount by bind<TextView>(R.id.tvCount)
    val iconSuffix by bind<ImageView>(R.id.ivSuffix)
}
