package util

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.tasks.BooleanUtils
import ixvelio.app.remove.network.model.CustomResult
import java.io.File
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import timber.log.Timber

/** The address feedback mails go to. */
private const val SUPPORT_EMAIL = "support@mail.example"

/** Put before the subject of feedback mails. */
private const val FEEDBACK_SUBJECT_PREFIX = "[Android] "

/** Puts the device details below whatever the user writes in a feedback mail. */
private const val FEEDBACK_DEVICE_SEPARATOR = "\n\n\n-------------\n"

/** The app name and version named in feedback mails. */
private const val FEEDBACK_APP_VERSION = "PhotoStudio 7.3.0"

/** The error code of a request that threw instead of returning a result. */

/** Whether the app is in the background. Process-wide, not persisted. */
@Volatile
private var appInBackground: Boolean = false

// Nullable booleans

/** Null counts as false. */
fun isTrue(value: Boolean?): Boolean = value == true

/** Null counts as false. */
@JvmName("isTrueValue")
fun Boolean?.isTrue(): Boolean = this == true

/** Null counts as false. */
val Boolean?.isTrue: Boolean
    @JvmName("isTrueProperty")
    get() = this == true

// Premium state and preferences

/** Whether the user has premium, as the stored premium flag says. */
fun isPremiumUser(): Boolean = BooleanUtils.isPremiumUser()

/** Reads a boolean from the app's preferences, [defaultValue] when it was never written. */
fun readBoolean(context: Context, key: String, defaultValue: Boolean): Boolean =
    BooleanUtils.getBoolean(context, key, defaultValue)

/** Reads a boolean from these preferences, [defaultValue] when it was never written. */
fun SharedPreferences.readBoolean(key: String, defaultValue: Boolean): Boolean =
    BooleanUtils.getBoolean(this, key, defaultValue)

/** Writes a boolean to these preferences. */
fun SharedPreferences.writeBoolean(key: String, value: Boolean) {
    BooleanUtils.putBoolean(this, key, value)
}

/** Reads a string from the app's preferences; a missing value reads as null. */
fun readString(context: Context, key: String): String? = BooleanUtils.getString(context, key)

// App state and time

/** The device clock, in epoch milliseconds. */
fun currentTimeMillis(): Long = System.currentTimeMillis()

/** Records whether the app is in the background; the home screen clears it on every resume. */
fun setAppInBackground(inBackground: Boolean) {
    appInBackground = inBackground
}

/** Whether the app was last recorded as being in the background. */
fun isAppInBackground(): Boolean = appInBackground

// Dimensions

/** Converts dp to whole pixels at the device's density, e.g. 16 at density 3 gives 48. */
fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

/** Converts dp to whole pixels at the density of [context], e.g. 28 at density 2 gives 56. */
fun dpToPx(dp: Int, context: Context): Int = (dp * context.resources.displayMetrics.density).toInt()

/** Converts this many dp to whole pixels at the device's density. */
@JvmName("floatDpToPx")
fun Float.dpToPx(): Int = dpToPx(this)

/** Converts this many dp to whole pixels at the density of [context], e.g. 32 at 2x gives 64. */
@JvmName("intDpToPx")
fun Int.dpToPx(context: Context): Int = dpToPx(this, context)

// Lifecycle-bound work

/**
 * Runs [block] each time the owner reaches STARTED and cancels it when the owner stops, so a
 * collection restarts whenever the owner is started again.
 */
fun LifecycleOwner.launchOnStarted(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.STARTED, block) }

/** Same as [LifecycleOwner.launchOnStarted], with the owner passed as an argument. */
@JvmName("launchOnStartedOf")
fun launchOnStarted(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): Job =
    owner.launchOnStarted(block)

/** Runs [block] once in the owner's lifecycle scope; it is cancelled when the owner is destroyed. */
fun launchWithLifecycle(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): Job =
    owner.lifecycleScope.launch(block = block)

// Requests

/**
 * The file as a multipart form part named [name], sent with its own file name as an image.
 */
fun File.createFileReference(name: String): MultipartBody.Part =
    MultipartBody.Part.createFormData(name, this.name, asRequestBody("image/*".toMediaType()))

/** Runs a repository call through the app's one [ixvelio.app.remove.network.safeApiCall]. */
suspend fun <T> safeApiCall(call: suspend () -> CustomResult<T>): CustomResult<T> =
    ixvelio.app.remove.network.safeApiCall(call)

/** Same as [safeApiCall]. */
suspend fun <T> execute(call: suspend () -> CustomResult<T>): CustomResult<T> = safeApiCall(call)

// Media

/** The length of the video in milliseconds, or 0 when it cannot be read. */
fun getVideoDuration(context: Context, uri: Uri): Long {
    val retriever = MediaMetadataRetriever()
    return try {
        retriever.setDataSource(context, uri)
        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
    } catch (e: RuntimeException) {
        Timber.tag("LogService").w(e, "Unable to read video duration")
        0L
    } finally {
        retriever.release()
    }
}

// Mail

/**
 * Opens the user's mail app with a feedback mail to support: the subject after "[Android] ", and
 * the app version, premium state, device model, Android version and locale below a separator.
 * Nothing opens when no mail app is installed.
 */
fun Context.sendFeedbackEmail(subject: String) {
    val details = StringBuilder(FEEDBACK_DEVICE_SEPARATOR)
        .append(FEEDBACK_APP_VERSION).append(" ").append(if (BooleanUtils.isPremium()) "PRO" else "")
        .append(", ").append(Build.MODEL)
        .append(", ").append("Android ").append(Build.VERSION.RELEASE)
        .append(", ").append(Locale.getDefault())
        .toString()
    // ACTION_SENDTO with a mailto: URI matches only mail apps.
    val intent = Intent(Intent.ACTION_SENDTO).apply {
        data = Uri.parse("mailto:")
        putExtra(Intent.EXTRA_EMAIL, arrayOf(SUPPORT_EMAIL))
        putExtra(Intent.EXTRA_SUBJECT, FEEDBACK_SUBJECT_PREFIX + subject)
        putExtra(Intent.EXTRA_TEXT, details)
    }
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
    } else {
        Timber.tag("LogService").d("Cannot open mail client")
    }
}
