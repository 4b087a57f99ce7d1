package app.work.util

import android.content.Context
import android.util.TypedValue
import android.view.View
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import preferences.dataStore as preferencesDataStore
import util.dpToPx as systemDpToPx

/**
 * Converts dp values to pixels, sizes views to an aspect ratio and hands out the app's preferences
 * DataStore.
 */
object DimensionUtils {

    /**
     * Converts [dp] to whole pixels with the system display density, truncating the fraction.
     * For example 16dp on a density-3 screen gives 48px.
     */
    @JvmStatic
    fun dpToPx(dp: Float): Int = systemDpToPx(dp)

    /**
     * Converts [dp] to pixels with the display metrics of [context], keeping the fraction, so it
     * suits radii and stroke widths.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    /**
     * Sizes [view] to the largest box of [ratio] (width / height) that fits in [maxWidth] by
     * [maxHeight]. The [margin] is kept free on every side: the ratio is fitted to the box inside
     * the margins, and the margins are then added back. For example ratio 2, a 300 by 300 box and
     * no margin give 300 by 150. A ratio that is not a positive number leaves the view as it is.
     */
    @JvmStatic
    fun fitToAspectRatio(view: View, ratio: Float, maxWidth: Int, maxHeight: Int, margin: Float) {
        if (ratio.isNaN() || ratio <= 0f) return
        val innerWidth = (maxWidth - 2 * margin).coerceAtLeast(0f)
        val innerHeight = (maxHeight - 2 * margin).coerceAtLeast(0f)
        val fittedWidth: Float
        val fittedHeight: Float
        if (innerWidth / ratio <= innerHeight) {
            // The width is the limit, so the height follows from it.
            fittedWidth = innerWidth
            fittedHeight = innerWidth / ratio
        } else {
            fittedHeight = innerHeight
            fittedWidth = innerHeight * ratio
        }
        val params = view.layoutParams ?: return
        params.width = (fittedWidth + 2 * margin).toInt()
        params.height = (fittedHeight + 2 * margin).toInt()
        view.layoutParams = params
    }

    /** Returns the app's preferences DataStore, the one kept in the "settings" file. */
    @JvmStatic
    fun dataStore(context: Context): DataStore<Preferences> = context.preferencesDataStore
}
