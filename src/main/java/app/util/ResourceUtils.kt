package app.util

import android.content.Context
import android.content.res.Resources
import androidx.annotation.RawRes

/** Reads bundled resources. */
object ResourceUtils {
    /** The whole text of the raw resource [id], read as UTF-8. */
    @JvmStatic
    fun readRawText(resources: Resources, @RawRes id: Int): String =
        resources.openRawResource(id).bufferedReader(Charsets.UTF_8).use { it.readText() }

    /** The string resource called [name] in this app's package, or null when there is none. */
    @JvmStatic
    fun Context.getStringByName(name: String?): String? = try {
        resources.getString(resources.getIdentifier(name, "string", packageName))
    } catch (ex: Exception) {
        null
    }
}
