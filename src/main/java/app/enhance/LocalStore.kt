package app.enhance

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's own key-value store on the device, kept apart from the default preferences. The
 * splash and home view models receive it for the ad and deal records they keep between launches.
 */
class LocalStore(context: Context) {

    /** The store's preferences file, private to the app. */
    val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    companion object {
        const val FILE_NAME = "local_store"
    }
}
