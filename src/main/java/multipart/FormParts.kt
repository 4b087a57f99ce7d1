package multipart

import okhttp3.MultipartBody

/**
 * Plain-text parts of the image tools' multipart forms.
 */
object FormParts {
    /** A text part named [name] holding [value]. */
    @JvmStatic
    fun text(name: String, value: String): MultipartBody.Part = MultipartBody.Part.createFormData(name, value)

    /** The same text part as [text], under the name the background generator uses. */
    @JvmStatic
    fun create(name: String, value: String): MultipartBody.Part = text(name, value)

    /** The same text part as [text], under the name the restyle request uses. */
    @JvmStatic
    fun formPart(name: String, value: String): MultipartBody.Part = text(name, value)

    /** The same text part as [text], under the name the enhance request uses. */
    @JvmStatic
    fun formData(name: String, value: String): MultipartBody.Part = text(name, value)
}
