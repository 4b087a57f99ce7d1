package v8

import android.content.Context
import android.content.SharedPreferences
import ixvelio.app.remove.IxveLioApplication

/**
 * Hands out the application context and the app's preferences to code that has neither at hand.
 * Both come from [IxveLioApplication], so they are usable once the application has been created.
 */
object AppContextHolder {

    /** The application context. */
    @JvmStatic
    fun getContext(): Context = IxveLioApplication.appContext()

    /** The application context; same as [getContext]. */
    @JvmStatic
    fun get(): Context = getContext()

    /** The application context, read as a property; same as [getContext]. */
    @JvmStatic
    @get:JvmName("currentContext")
    val context: Context
        get() = getContext()

    /** The application context; same as [getContext]. */
    @JvmStatic
    fun appContext(): Context = getContext()

    /** The application context; same as [getContext]. */
    @JvmStatic
    fun context(): Context = getContext()

    /** The app's preferences. */
    @JvmStatic
    fun getPreferences(): SharedPreferences = IxveLioApplication.preferences

    /** The app's preferences; same as [getPreferences]. */
    @JvmStatic
    fun sharedPreferences(): SharedPreferences = getPreferences()

    /** The app's preferences; same as [getPreferences]. */
    @JvmStatic
    fun preferences(): SharedPreferences = getPreferences()

    /** The app's preferences; same as [getPreferences]. */
    @JvmStatic
    fun getPrefs(): SharedPreferences = getPreferences()

    /** The running application. */
    @JvmStatic
    fun getApplication(): IxveLioApplication = IxveLioApplication.instance

    /** The running application; same as [getApplication]. */
    @JvmStatic
    fun application(): IxveLioApplication = getApplication()
}
