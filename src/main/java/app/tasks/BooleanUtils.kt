package app.tasks

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.core.content.FileProvider
import androidx.core.view.doOnLayout
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.enhance.RemoteConfigManager
import com.google.gson.Gson
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.data.SaveCounter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import preferences.dataStore
import java.io.File
import java.io.IOException
import java.util.Calendar

/**
 * Small helpers shared across the app: nullable booleans, the premium state, the daily save
 * counter, the app's preferences, lifecycle-bound collection and a few view and context helpers.
 *
 * The premium state lives in the app's preferences DataStore under [flagKey]; the purchase code
 * writes it there, and every premium check and premium flow here reads it from there. Key-value
 * settings (tutorials shown, tokens, counters) live in the app's SharedPreferences,
 * [IxveLioApplication.preferences], whether a caller hands in those preferences or a context.
 */
object BooleanUtils {

    /**
     * The DataStore key of the premium flag. A missing value counts as not premium.
     */
    @JvmField
    val flagKey: Preferences.Key<Boolean> = booleanPreferencesKey("IS_PREMIUM")

    /**
     * The DataStore key of today's save counter, a [SaveCounter] stored as JSON.
     */
    @JvmField
    val saveCounterKey: Preferences.Key<String> = stringPreferencesKey("SAVE_COUNTER")

    /** Saved images over all tools; the rating prompt waits for the first one. */
    private const val SAVED_IMAGE_COUNT = "SAVED_IMAGE_COUNT"

    /** Saved enhanced videos, the count the video picker hides its samples by. */
    private const val SAVED_ENHANCE_VIDEO_COUNT = "SAVED_ENHANCE_VIDEO_COUNT"

    /** When the premium popup was last shown, in epoch milliseconds. */
    private const val LAST_TIME_SHOW_POPUP_PREMIUM = "LAST_TIME_SHOW_POPUP_PREMIUM"

    /** Suffix of the FileProvider authority after the package name. */
    private const val FILE_PROVIDER_SUFFIX = ".provider"

    /** Length of [fadeInAnimation]. */
    private const val FADE_IN_DURATION_MILLIS = 300L

    /** The picker flag the asset picker clears each time it starts. Process-wide, not persisted. */
    @Volatile
    private var pickerFlag: Boolean = false

    /**
     * Set once the user has earned a watermark-free save by watching an ad. Process-wide, not
     * persisted.
     */
    @Volatile
    private var watermarkRemoveGranted: Boolean = false

    // Nullable booleans

    /** Null counts as false. */
    @JvmStatic
    fun isTrue(value: Boolean?): Boolean = value == true

    /** Null counts as false. */
    @JvmStatic
    fun orFalse(value: Boolean?): Boolean = value ?: false

    /** The value a Boolean takes when nothing was set. */
    @JvmStatic
    fun defaultValue(): Boolean = false

    // Premium state

    /**
     * Emits the stored premium flag, then again on every change. A DataStore that cannot be read
     * counts as not premium.
     */
    @JvmStatic
    fun premiumState(): Flow<Boolean> =
        storedPreferences().map { preferences -> isTrue(preferences[flagKey]) }

    // The app's DataStore; a file that cannot be read counts as empty
    private fun storedPreferences(): Flow<Preferences> =
        IxveLioApplication.appContext().dataStore.data
            .catch { error ->
                if (error is IOException) emit(emptyPreferences()) else throw error
            }

    /** The premium flag as it changes; same as [premiumState]. */
    @JvmStatic
    fun observe(): Flow<Boolean> = premiumState()

    /** Premium users see no ads, so this is the premium flag as it changes. */
    @JvmStatic
    fun isNotShowAdsFlow(): Flow<Boolean> = premiumState()

    /** Reads the stored premium flag once; premium users see no ads. */
    suspend fun isNotShowAds(): Boolean = premiumState().first()

    /** Reads the stored premium flag once; the daily save counter is not kept for premium users. */
    suspend fun isUnavailable(): Boolean = premiumState().first()

    /**
     * Reads the stored premium flag, blocking until the DataStore answers. The DataStore keeps
     * its data in memory after the first read, so later calls return at once.
     */
    @JvmStatic
    fun isPremium(): Boolean = runBlocking { premiumState().first() }

    /** Same as [isPremium]. */
    @JvmStatic
    fun isPremiumUser(): Boolean = isPremium()

    // Daily save counter

    /** Replaces the stored save counter. */
    suspend fun updateSaveCounter(counter: SaveCounter) {
        IxveLioApplication.appContext().dataStore.edit { preferences ->
            SaveCounterTask(counter).run(preferences)
        }
    }

    /** Replaces the stored save counter. */
    suspend fun saveCounter(counter: SaveCounter) = updateSaveCounter(counter)

    /** Replaces the stored save counter. */
    suspend fun persistCounter(counter: SaveCounter) = updateSaveCounter(counter)

    /**
     * How many enhanced videos a free user may still save today: the daily limit less today's
     * count, which may go below zero. Null when there is no limit: for premium users, or when
     * the config sets none. A missing count counts as 0.
     */
    @JvmStatic
    fun getRemainingCount(): Int? {
        if (isPremium()) return null
        val limit = RemoteConfigManager.getDailyLimitUsageConfig().getEnhanceVideo()?.toInt()
            ?: return null
        val counter = runBlocking { readSaveCounter() }
        return limit - (counter?.enhanceVideo ?: 0)
    }

    // A missing or unreadable counter gives null
    private suspend fun readSaveCounter(): SaveCounter? {
        val json = storedPreferences().first()[saveCounterKey] ?: return null
        return try {
            Gson().fromJson(json, SaveCounter::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /** The device clock, in epoch milliseconds. */
    @JvmStatic
    fun currentTimeMillis(): Long = System.currentTimeMillis()

    /** True when both times fall on the same calendar day in the device's time zone. */
    @JvmStatic
    fun isSameDay(firstMillis: Long, secondMillis: Long): Boolean {
        val first = Calendar.getInstance().apply { timeInMillis = firstMillis }
        val second = Calendar.getInstance().apply { timeInMillis = secondMillis }
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
            first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR)
    }

    /** How many enhanced videos the user has saved. */
    @JvmStatic
    fun getSavedCount(): Int = getInt(IxveLioApplication.preferences, SAVED_ENHANCE_VIDEO_COUNT)

    // Preferences. The context overloads read and write the app's preferences.

    @JvmStatic
    fun getBoolean(preferences: SharedPreferences, key: String, defaultValue: Boolean): Boolean =
        preferences.getBoolean(key, defaultValue)

    @JvmStatic
    fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean =
        getBoolean(preferencesOf(context), key, defaultValue)

    @JvmStatic
    fun putBoolean(preferences: SharedPreferences, key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean) {
        putBoolean(preferencesOf(context), key, value)
    }

    /** Same as [putBoolean]. */
    @JvmStatic
    fun saveBoolean(context: Context, key: String, value: Boolean) {
        putBoolean(context, key, value)
    }

    /** A missing value reads as 0. */
    @JvmStatic
    fun getInt(preferences: SharedPreferences, key: String): Int = preferences.getInt(key, 0)

    /** A missing value reads as 0. */
    @JvmStatic
    fun getInt(context: Context, key: String): Int = getInt(preferencesOf(context), key)

    @JvmStatic
    fun putInt(preferences: SharedPreferences, key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    @JvmStatic
    fun putInt(context: Context, key: String, value: Int) {
        putInt(preferencesOf(context), key, value)
    }

    /** A missing value reads as 0. */
    @JvmStatic
    fun getLong(preferences: SharedPreferences, key: String): Long = preferences.getLong(key, 0L)

    /** A missing value reads as 0. */
    @JvmStatic
    fun getLong(context: Context, key: String): Long = getLong(preferencesOf(context), key)

    @JvmStatic
    fun putLong(preferences: SharedPreferences, key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    @JvmStatic
    fun putLong(context: Context, key: String, value: Long) {
        putLong(preferencesOf(context), key, value)
    }

    /** A missing value reads as null. */
    @JvmStatic
    fun getString(preferences: SharedPreferences, key: String): String? =
        preferences.getString(key, null)

    /** A missing value reads as null. */
    @JvmStatic
    fun getString(context: Context, key: String): String? = getString(preferencesOf(context), key)

    @JvmStatic
    fun putString(preferences: SharedPreferences, key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    @JvmStatic
    fun putString(context: Context, key: String, value: String?) {
        putString(preferencesOf(context), key, value)
    }

    /**
     * The app keeps its settings in one preferences file. Callers hand in the application
     * context, so all of them read and write [IxveLioApplication.preferences].
     */
    private fun preferencesOf(context: Context): SharedPreferences = IxveLioApplication.preferences

    // Popups, rating and flags

    /**
     * The premium popup is skipped for premium users, and for anyone it was already shown to
     * today.
     */
    @JvmStatic
    fun shouldSkipPopup(): Boolean {
        if (isPremium()) return true
        val lastShown = getLong(IxveLioApplication.preferences, LAST_TIME_SHOW_POPUP_PREMIUM)
        return lastShown != 0L && isSameDay(currentTimeMillis(), lastShown)
    }

    /** Counts a saved image; called each time the saved-image dialog opens. */
    @JvmStatic
    fun onImageSaved(activity: Activity) {
        putInt(activity, SAVED_IMAGE_COUNT, getInt(activity, SAVED_IMAGE_COUNT) + 1)
    }

    /** The rating prompt stays off until the user has saved an image. */
    @JvmStatic
    fun isRatingDisabled(): Boolean = getInt(IxveLioApplication.preferences, SAVED_IMAGE_COUNT) == 0

    @JvmStatic
    fun getFlag(): Boolean = pickerFlag

    @JvmStatic
    fun setFlag(value: Boolean) {
        pickerFlag = value
    }

    @JvmStatic
    fun isWatermarkRemoveGranted(): Boolean = watermarkRemoveGranted

    @JvmStatic
    fun setWatermarkRemoveGranted(granted: Boolean) {
        watermarkRemoveGranted = granted
    }

    // Lifecycle-bound work

    /**
     * Runs [block] each time the fragment reaches STARTED and cancels it when it stops. Tied to
     * the fragment's own lifecycle, not its view's.
     */
    @JvmStatic
    fun launchInLifecycle(fragment: Fragment, block: suspend CoroutineScope.() -> Unit): Job =
        fragment.lifecycleScope.launch { StartedCollector(fragment, block).run() }

    /** Runs [block] each time the owner reaches STARTED and cancels it when it stops. */
    @JvmStatic
    fun launchInLifecycle(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): Job =
        repeatOnStarted(owner, block)

    /** Runs [collect] each time the owner reaches STARTED and cancels it when it stops. */
    @JvmStatic
    fun launchOnLifecycle(owner: LifecycleOwner, collect: suspend () -> Unit): Job =
        repeatOnStarted(owner) { collect() }

    /** Runs [block] each time the owner reaches STARTED and cancels it when it stops. */
    @JvmStatic
    fun launch(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): Job =
        repeatOnStarted(owner, block)

    /**
     * Runs [block] each time the owner reaches STARTED and cancels it when it stops, until the
     * owner is destroyed.
     */
    @JvmStatic
    fun repeatOnStarted(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): Job =
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                ForwardingCollector(block).invoke(this)
            }
        }

    /** Runs [block] once in the owner's scope; it is cancelled when the owner is destroyed. */
    @JvmStatic
    fun launchInScope(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): Job =
        owner.lifecycleScope.launch(block = block)

    /** Runs [block] once the owner is at least RESUMED: at once if it already is. */
    @JvmStatic
    fun runWithActivity(owner: LifecycleOwner, block: () -> Unit): Job =
        owner.lifecycleScope.launch { ResumedWaitTask(owner, block).run() }

    // Views

    /** Runs [action] with the view once it has been laid out, at once if it already is. */
    @JvmStatic
    fun afterMeasured(view: View, action: (View) -> Unit) {
        view.doOnLayout(action)
    }

    /** Same as [afterMeasured]. */
    @JvmStatic
    fun attach(view: View, action: (View) -> Unit) {
        afterMeasured(view, action)
    }

    /** A fresh animation from transparent to opaque. */
    @JvmStatic
    fun fadeInAnimation(): Animation = AlphaAnimation(0f, 1f).apply {
        duration = FADE_IN_DURATION_MILLIS
    }

    // Context

    /** The activity behind the context, unwrapping context wrappers; throws if there is none. */
    @JvmStatic
    fun findActivity(context: Context): Activity {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        throw IllegalStateException("No activity behind context $context")
    }

    /** True when the active network can reach the internet. */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * A content URI for the file, served by the app's FileProvider (authority: package name plus
     * ".provider"), which other apps such as the camera can write to.
     */
    @JvmStatic
    fun getUriForFile(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, context.packageName + FILE_PROVIDER_SUFFIX, file)

    /** Same as [getUriForFile]. */
    @JvmStatic
    fun getFileUri(context: Context, file: File): Uri = getUriForFile(context, file)
}

/** False for null, as [BooleanUtils.orFalse]. */
fun Boolean?.orFalse(): Boolean = BooleanUtils.orFalse(this)
