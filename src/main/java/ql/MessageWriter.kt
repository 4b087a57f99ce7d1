package ql

import android.app.Activity
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import ixvelio.app.remove.melvovan.data.template.Template

/**
 * Helpers that R8 merged into one holder under this name.
 */
object MessageWriter {
    /** The template's canvas width divided by its height, e.g. 0.5625 for 1080x1920. */
    @JvmStatic
    fun aspectRatio(template: Template): Float =
        template.aspectRatio.width.toFloat() / template.aspectRatio.height

    /** The same ratio under the name the template item views use. */
    @JvmStatic
    fun aspectRatioValue(template: Template): Float = aspectRatio(template)

    /** The template's canvas ratio as a ConstraintLayout dimension ratio, e.g. "1080:1920". */
    @JvmStatic
    fun aspectRatioString(template: Template): String =
        "${template.aspectRatio.width}:${template.aspectRatio.height}"

    /**
     * Colours the status bar of [activity] with the colour resource [colorRes], as an overlay that
     * dims the screen (or its removal) needs; [lightStatusBar] asks for dark status bar icons.
     */
    @JvmStatic
    fun dimBackground(activity: Activity, @ColorRes colorRes: Int, lightStatusBar: Boolean) {
        val window = activity.window
        window.statusBarColor = ContextCompat.getColor(activity, colorRes)
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = lightStatusBar
    }

    /** The same status bar colouring under the name the remove-object tutorial uses. */
    @JvmStatic
    fun setStatusBarColor(activity: Activity, @ColorRes colorRes: Int, lightStatusBar: Boolean) =
        dimBackground(activity, colorRes, lightStatusBar)
}
