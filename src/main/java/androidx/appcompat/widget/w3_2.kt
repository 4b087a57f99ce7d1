package androidx.appcompat.widget

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * A view binding that R8 merged under this name: the layout's [b] (its root) and two of its views, [c]
 * and [d]. [kind] tells which layout it binds (16: the splash screen, with its background and
 * loading progress).
 */
class w3_2(val b: View, val c: View, val d: View, val kind: Int) : ViewBinding {
    override fun getRoot(): View = b
}
