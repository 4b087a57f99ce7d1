@file:JvmName("EdgeToEdgePadding")

package insets

import android.view.View

/**
 * Pads [view] by the system bar and cutout insets on top of its own padding, so a top bar drawn
 * edge to edge stays below the status bar.
 */
fun applyEdgeToEdgePadding(view: View) {
    WindowInsetsApplier().applyTo(view)
}
