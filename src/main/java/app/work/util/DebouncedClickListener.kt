/*
 * Disables the clicked view while its action runs, then re-enables it after a fixed delay so
 * repeated taps are ignored.
 */
package app.work.util

import android.view.View

internal class DebouncedClickListener(private val delayMillis: Long, private val onClickAction: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        v.isClickable = false
        onClickAction(v)
        v.postDelayed({ v.isClickable = true }, delayMillis)
    }
}
