/*
 * Adapts a one-argument function to View.OnClickListener. Every kind casts the argument to View
 * and calls listener.onClick with it, so kind does not change the behavior. A non-View argument
 * throws before onClick runs.
 */
package app.editor.menu

import android.view.View

class ClickListenerInvoker(val kind: Int,
    val listener: View.OnClickListener) :
    Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val v = p1 as View
                listener.onClick(v)
            }
            1 -> {
                val v = p1 as View
                listener.onClick(v)
            }
            2 -> {
                val v = p1 as View
                listener.onClick(v)
            }
            else -> {
                val v = p1 as View
                listener.onClick(v)
            }
        }
    }
}
