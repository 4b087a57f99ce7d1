package fonts

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/**
 * The typeface of this font resource id (the editor stores fonts by their res/font id); the
 * default typeface when the font can't be loaded.
 */
fun Int.getSimpleTypeface(context: Context): Typeface =
    try {
        ResourcesCompat.getFont(context, this) ?: Typeface.DEFAULT
    } catch (_: Resources.NotFoundException) {
        Typeface.DEFAULT
    }
