package app.ui

import android.os.Build
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/**
 * From API 35 apps draw edge to edge: this keeps the view's content (a bottom bar) above the
 * navigation bar by adding the system bars' bottom inset to its own bottom padding. Below API 35
 * nothing changes.
 */
fun View.setupWindowInsets() {
    if (Build.VERSION.SDK_INT >= 35) {
        val basePadding = paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(bottom = basePadding + bars.bottom)
            insets
        }
    }
}
