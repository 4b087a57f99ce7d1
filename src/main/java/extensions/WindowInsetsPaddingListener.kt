package extensions

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.work.util.DimensionUtils

/**
 * Keeps a view at the bottom of an edge-to-edge screen clear of the navigation bar: its bottom
 * margin becomes the navigation bar's height plus [extraDp] (for example 16 dp above a 48 px bar).
 */
class WindowInsetsPaddingListener(private val extraDp: Float) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return insets
        params.bottomMargin = bars.bottom + DimensionUtils.dpToPx(extraDp)
        view.layoutParams = params
        return insets
    }
}
