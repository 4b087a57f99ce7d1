package app.premium.ui

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.R

/**
 * Base of the editor's text and wire erase states (not scanned yet, scanned with a mask, nothing
 * found, removed). R8 merged this base into one class with static bitmap helpers of other screens;
 * those helpers belong here too, added with their callers.
 */
abstract class BitmapLoader {

    companion object {
        /** The backend's address (the base_endpoint string), under which template assets are served. */
        @JvmStatic
        fun baseUrl(context: Context): String = context.getString(R.string.base_endpoint)

        /**
         * The image at [uri] (a web address, file or content URI) at its full size, loaded through
         * Glide on the IO dispatcher; throws when loading fails.
         */
        @JvmStatic
        suspend fun loadBitmap(context: Context, uri: Uri): Bitmap = withContext(Dispatchers.IO) {
            Glide.with(context.applicationContext).asBitmap().load(uri).submit().get()
        }
    }
}
