/*
 * Holder for the empty-gallery row, resolving only the add-photo layout by id.
 */
package app.gallery

import android.widget.LinearLayout
import tasks.BaseHolder
import ixvelio.app.remove.R

class EmptyImageHolder : BaseHolder() {
    val ibAddPhoto by bind<LinearLayout>(R.id.vAddPhoto)
}
