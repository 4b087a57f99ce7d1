/*
 * ImageUriState variant holding a Uri. Equality and hashing depend only on uri, so two instances
 * with equal uris compare equal.
 */
package app.galtavik

import android.net.Uri

class ImageUriSuccess(val uri: Uri):ImageUriState(){

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageUriSuccess) return false

        if (uri != other.uri) return false

        return true
    }

    override fun hashCode(): Int {
        return uri.hashCode()
    }

    override fun toString(): String {
        return "Success(uri=$uri)"
    }
}
