package ui

import android.os.Build
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/** Which screen edge a bar sits on: the status bar's ([TOP]) or the navigation bar's ([BOTTOM]). */
enum class BottomBarPosition {
    TOP,
    BOTTOM,
}

/**
 * Keeps [view], a bar at the [position] edge of the screen, clear of the system bar there: from
 * API 35, where apps draw edge to edge, its padding on that side follows the system bar's inset.
 * Below API 35 the view keeps its default inset handling. Attached as soon as it is built.
 */
class BottomBarAttacher(private val view: View, private val position: BottomBarPosition) {

    init {
        if (Build.VERSION.SDK_INT >= 35) {
            val initialTop = view.paddingTop
            val initialBottom = view.paddingBottom
            ViewCompat.setOnApplyWindowInsetsListener(view) { target, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                when (position) {
                    BottomBarPosition.TOP -> target.updatePadding(top = initialTop + systemBars.top)
                    BottomBarPosition.BOTTOM -> target.updatePadding(bottom = initialBottom + systemBars.bottom)
                }
                insets
            }
        }
    }
}
