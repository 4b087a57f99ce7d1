package extensions

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.tasks.BooleanUtils
import app.work.util.DebouncedClickListener
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.data.template.Template
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** How long a view ignores further taps after a debounced click. */
private const val CLICK_DEBOUNCE_MILLIS = 300L

/** The section of the home template categories shown with the white template layout. */
private const val SECTION_WHITE = "template_white"

// Nullable booleans

/** Null counts as false. */
fun Boolean?.orFalse(): Boolean = this ?: false

// Premium state, network and preferences

/** Whether the user has premium, as the stored premium flag says. */
fun isProUser(): Boolean = BooleanUtils.isPremium()

/** True when the active network can reach the internet. */
fun isNetworkAvailable(context: Context): Boolean = BooleanUtils.isNetworkAvailable(context)

/** Reads an int from the app's preferences; a missing value reads as 0. */
fun readInt(context: Context, key: String): Int = BooleanUtils.getInt(context, key)

/** Writes an int to the app's preferences. */
fun writeInt(context: Context, key: String, value: Int) {
    BooleanUtils.putInt(context, key, value)
}

// Clicks

/** Runs [action] with the view on every click; replaces any click listener set before. */
fun View.click(action: (View) -> Unit) {
    setOnClickListener { view -> action(view) }
}

/** Runs [action] with the view on every click; replaces any click listener set before. */
fun View.setOnClick(action: (View) -> Unit) {
    setOnClickListener { view -> action(view) }
}

/**
 * Runs [action] with the view on a click, then ignores taps for a short while, so a quick double
 * tap acts once. Replaces any click listener set before.
 */
fun View.setOnClickDebounced(action: (View) -> Unit) {
    setOnClickListener(DebouncedClickListener(CLICK_DEBOUNCE_MILLIS, action))
}

/** Same as [View.setOnClickDebounced], with the view passed as an argument. */
@JvmName("setOnClickDebouncedOn")
fun setOnClickDebounced(view: View, action: (View) -> Unit) {
    view.setOnClickDebounced(action)
}

// Templates

/**
 * The template's width divided by its height, e.g. 0.75 for 1080 by 1440. Computed in float, so
 * equal ratios give exactly equal values.
 */
fun Template.aspectRatio(): Float = aspectRatio.width.toFloat() / aspectRatio.height.toFloat()

/** True for a category of the white template section, whose templates use the white layout. */
fun MelvoVanHomeTemplateCategory.isWhiteTemplate(): Boolean = section == SECTION_WHITE

// Lifecycle-bound work

/**
 * Runs [block] once in the owner's lifecycle scope (for an activity, its lifecycleScope); it is
 * cancelled when the owner is destroyed.
 */
fun launchInLifecycle(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): Job =
    owner.lifecycleScope.launch(block = block)

/**
 * Runs [block] once in the scope of the fragment's view lifecycle; it is cancelled when the view
 * is destroyed, even if the fragment lives on. Call it once the view exists.
 */
@JvmName("launchInViewLifecycle")
fun launchInLifecycle(fragment: Fragment, block: suspend CoroutineScope.() -> Unit): Job =
    fragment.viewLifecycleOwner.lifecycleScope.launch(block = block)

/**
 * Runs [block] once in the scope of this fragment's view lifecycle; it is cancelled when the view
 * is destroyed. Call it once the view exists.
 */
fun Fragment.launchInLifecycle(block: suspend CoroutineScope.() -> Unit): Job =
    launchInLifecycle(this, block)

/** Runs [block] each time the owner reaches STARTED and cancels it when the owner stops. */
fun LifecycleOwner.launchOnLifecycle(block: suspend CoroutineScope.() -> Unit): Job =
    repeatWhenStarted(this, block)

/** Runs [block] each time the owner reaches STARTED and cancels it when the owner stops. */
fun LifecycleOwner.whenStarted(block: suspend CoroutineScope.() -> Unit): Job =
    repeatWhenStarted(this, block)

/**
 * Runs [block] each time the fragment's view reaches STARTED and cancels it when the view stops.
 * Call it once the view exists.
 */
fun Fragment.launchWhenStarted(block: suspend CoroutineScope.() -> Unit): Job =
    repeatWhenStarted(viewLifecycleOwner, block)

/**
 * Runs [block] each time the fragment's view lifecycle reaches [minActiveState] and cancels it
 * when the view drops below it. Call it once the view exists.
 */
fun Fragment.launchAndRepeatWithViewLifecycle(
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    block: suspend CoroutineScope.() -> Unit,
): Job {
    val owner = viewLifecycleOwner
    return owner.lifecycleScope.launch { owner.repeatOnLifecycle(minActiveState, block) }
}

/**
 * Hands every value of [flow] to [action] while the owner is at least STARTED; collection stops
 * when the owner stops and starts over (with a state flow's current value) when it starts again.
 * The flow may be untyped (a raw flow field of a Java view model): its values must then be of the
 * type [action] takes.
 */
@Suppress("UNCHECKED_CAST")
fun <T> observe(flow: Flow<*>, owner: LifecycleOwner, action: (T) -> Unit): Job =
    repeatWhenStarted(owner) { flow.collect { value -> action(value as T) } }

/** Same as [observe], with the flow as the receiver. */
fun <T> Flow<T>.observeState(owner: LifecycleOwner, action: (T) -> Unit): Job =
    observe(this, owner, action)

// Starts block in the owner's scope each time it reaches STARTED, until the owner is destroyed
private fun repeatWhenStarted(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): Job =
    owner.lifecycleScope.launch { owner.repeatOnLifecycle(Lifecycle.State.STARTED, block) }
