@file:JvmName("ViewClicks")

package views

import android.view.View
import extensions.setOnClickDebounced

/**
 * Runs [action] when [view] is clicked; clicks that follow too closely on the previous one are
 * dropped, so a double tap does not start the action twice.
 */
fun onViewClick(view: View, action: (View) -> Unit) {
    setOnClickDebounced(view, action)
}
