/*
 * Converts a model into another form chosen by type: byte arrays become ByteBuffers, local Uris
 * become Files, resource ids and resource-name Uris become android.resource Uris with numeric ids,
 * and other strings are parsed as Uris. Each branch casts the model unchecked, so a wrong model
 * type throws ClassCastException, while null marks a model the branch declines.
 */
package app.image.loader

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import java.io.File
import java.nio.ByteBuffer
import l9.o_2
import q9.e_2
import yq.y_2

/** Maps a model to the form used for loading; [type] selects which mapping applies. */
class ModelMapper(val type: Int) {

    fun resolve(model: Any, options: o_2): Any? {
        when (type) {
            0 -> {
                model as ByteArray
                return ByteBuffer.wrap(model)
            }
            1 -> {
                model as Uri
                if (e_2.d(model)) return null
                if (model.scheme != null && model.scheme != ContentResolver.SCHEME_FILE) return null
                if (!(model.path ?: "").startsWith('/')) return null
                if (model.pathSegments.firstOrNull() == null) return null
                return if (model.scheme == ContentResolver.SCHEME_FILE) {
                    model.path?.let(::File)
                } else {
                    File(model.toString())
                }
            }
            2 -> {
                model as y_2
                return model.i
            }
            3 -> {
                val context = options.a
                val resId = (model as Number).toInt()
                try {
                    // Looking up the entry name checks that the id exists; a missing id throws and
                    // yields null.
                    if (context.resources.getResourceEntryName(resId) == null) return null
                } catch (e: Resources.NotFoundException) {
                    return null
                }
                return Uri.parse("android.resource://" + context.packageName + "/" + resId)
            }
            4 -> {
                model as Uri
                if (!(model.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE && !model.authority.isNullOrBlank() && model.pathSegments.size == 2)) {
                    return null
                }
                val authority = model.authority.orEmpty()
                val resources = options.a.packageManager.getResourcesForApplication(authority)
                val resId =
                    resources.getIdentifier(model.pathSegments[1], model.pathSegments[0], authority)
                // getIdentifier returns 0 for an unknown name, which throws instead of returning
                // null.
                check(resId != Resources.ID_NULL) { "Invalid android.resource URI: $model" }
                return Uri.parse("android.resource://" + authority + "/" + resId)
            }
            else -> {
                model as String
                return Uri.parse(model)
            }
        }
    }
}
