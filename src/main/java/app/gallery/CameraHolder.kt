/*
 * Holder that keeps the whole inflated item view as root; reading root before bindView runs
 * throws.
 */
package app.gallery

import android.view.View
import com.airbnb.epoxy.EpoxyHolder

class CameraHolder : EpoxyHolder() {
    lateinit var root: View

    override fun bindView(itemView: View) {
        root = itemView
    }
}
