package app.premium.ui

import android.content.Context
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
    }
}
