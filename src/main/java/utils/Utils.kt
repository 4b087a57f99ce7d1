package utils

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.view.doOnAttach
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.tasks.BooleanUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

// Premium state and preferences

/** Whether the user has premium, as the stored premium flag says. */
fun isPremium(): Boolean = BooleanUtils.isPremium()

/** How many enhanced videos the user has saved. */
fun getSavedEnhanceVideoCount(): Int = BooleanUtils.getSavedCount()

/** Reads an int from the app's preferences; a missing value reads as 0. */
fun getIntPreference(context: Context, key: String): Int = BooleanUtils.getInt(context, key)

/** Writes an int to the app's preferences. */
fun putInt(context: Context, key: String, value: Int) {
    BooleanUtils.putInt(context, key, value)
}

// Files and media

/**
 * A content URI for the file, served by the app's FileProvider, which other apps such as the
 * camera can write to.
 */
fun getFileUri(context: Context, file: File): Uri = BooleanUtils.getFileUri(context, file)

/**
 * A representative frame of the video, or null when the video cannot be read. Decoding is slow, so
 * call it off the main thread.
 */
fun loadVideoThumbnail(context: Context, uri: Uri): Bitmap? {
    val retriever = MediaMetadataRetriever()
    return try {
        retriever.setDataSource(context, uri)
        retriever.frameAtTime
    } catch (e: RuntimeException) {
        Timber.tag("LogService").w(e, "Unable to load video thumbnail")
        null
    } finally {
        retriever.release()
    }
}

// Compose

/** A new observable state holding [value]. */
fun <T> stateOf(value: T): MutableState<T> = mutableStateOf(value)

// Lifecycle-bound work

/**
 * Runs [block] once in the scope of the fragment's view lifecycle; it is cancelled when the view
 * is destroyed, even if the fragment lives on. Call it once the view exists.
 */
fun Fragment.launchOnViewLifecycle(block: suspend CoroutineScope.() -> Unit): Job =
    viewLifecycleOwner.lifecycleScope.launch(block = block)

/**
 * Runs [action] on every resume of the lifecycle that owns this view (for a fragment's view, the
 * view lifecycle), until that lifecycle is destroyed. A view not yet attached waits for its
 * attachment to find the owner; a view without an owner never runs [action].
 */
fun View.onLifecycleResume(action: () -> Unit) {
    val owner = findViewTreeLifecycleOwner()
    if (owner != null) {
        observeResume(owner, action)
    } else {
        doOnAttach { view -> view.findViewTreeLifecycleOwner()?.let { observeResume(it, action) } }
    }
}

// Adds an observer that runs action on each ON_RESUME of the owner
private fun observeResume(owner: LifecycleOwner, action: () -> Unit) {
    owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            action()
        }
    })
}
