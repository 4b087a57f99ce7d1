package androidx.appcompat.widget

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * A view binding that R8 merged from several of the app's layouts with up to eight looked-up
 * views. Each user reads the fields it filled and casts them to its own view types:
 * - with a kind (editor menu 6, colour picker 4): [a] is the root and [b] to [h] the seven views;
 * - without one (daily limit, save result): [b] is the root and [c] to [h] the six views.
 */
class j4_2(
    @JvmField val a: View?,
    @JvmField val b: View,
    @JvmField val c: View,
    @JvmField val d: View,
    @JvmField val e: View,
    @JvmField val f: View,
    @JvmField val g: View,
    @JvmField val h: View,
    @JvmField val kind: Int,
) : ViewBinding {

    constructor(b: View, c: View, d: View, e: View, f: View, g: View, h: View) :
        this(null, b, c, d, e, f, g, h, -1)

    override fun getRoot(): View = a ?: b
}
