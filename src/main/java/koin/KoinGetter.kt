package koin

import android.content.ComponentCallbacks
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import v8.AppContextHolder

/**
 * Small helpers the screens share: the Koin scope a component resolves its view models in, and
 * the decoding or download of the images the backend answers with.
 */
object KoinGetter {

    /**
     * The Koin scope of [component]: its own scope when it holds one, otherwise Koin's root
     * scope.
     */
    @OptIn(KoinInternalApi::class)
    @JvmStatic
    fun scopeOf(component: ComponentCallbacks): Scope = component.getKoinScope()

    /**
     * Decodes a base64 image, with or without a "data:image/...;base64," prefix. Null when the
     * text is not base64 or not an image.
     */
    @JvmStatic
    fun decodeBitmap(base64: String): Bitmap? = runCatching {
        val bytes = Base64.decode(base64.substringAfter("base64,"), Base64.DEFAULT)
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }.getOrNull()

    /** Decodes the backend's base64 image; throws when it is missing or not an image. */
    @JvmStatic
    fun decodeImage(base64: String?): Bitmap =
        decodeBitmap(base64!!) ?: throw IllegalArgumentException("Not an image")

    /**
     * The image the backend answered with: downloaded when [image] is a URL, decoded when it is
     * base64. Runs on the IO dispatcher; throws when the image cannot be had.
     */
    @JvmStatic
    suspend fun loadBitmap(context: Context, image: String): Bitmap = withContext(Dispatchers.IO) {
        if (image.startsWith("http://") || image.startsWith("https://")) {
            Glide.with(context.applicationContext).asBitmap().load(image).submit().get()
        } else {
            decodeBitmap(image) ?: throw IllegalArgumentException("Not an image")
        }
    }

    /** [loadBitmap] with the application's context. */
    @JvmStatic
    suspend fun loadBitmap(image: String): Bitmap = loadBitmap(AppContextHolder.getContext(), image)
}
