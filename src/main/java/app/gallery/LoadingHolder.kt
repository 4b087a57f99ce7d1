/*
 * Keeps the loading cell's item view; root throws if read before bindView.
 */
package app.gallery

import android.view.View
import com.airbnb.epoxy.EpoxyHolder

class LoadingHolder : EpoxyHolder() {
    lateinit var root: View

    override fun bindView(itemView: View) {
        root = itemView
    }
}
