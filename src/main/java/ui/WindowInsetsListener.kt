package ui

import android.os.Build
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/**
 * Keeps this top bar clear of the status bar: from API 35, where apps draw edge to edge, its top
 * padding follows the status bar's inset. Below API 35 the view keeps its default inset handling.
 */
fun View.setupWindowInsetsListener() {
    if (Build.VERSION.SDK_INT >= 35) {
        val initialTop = paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
            val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            view.updatePadding(top = initialTop + statusBars.top)
            insets
        }
    }
}
