/*
 * Holder that keeps no view references: bindView ignores the item view, so a bind has nothing to
 * update.
 */
package app.gallery

import android.view.View
import com.airbnb.epoxy.EpoxyHolder

class PlaceholderHolder : EpoxyHolder() {
    override fun bindView(itemView: View) {
    }
}
