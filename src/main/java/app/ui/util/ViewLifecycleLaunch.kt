package app.ui.util

import android.view.View
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Runs [block] on the main thread [delayMillis] after the call, in the view's lifecycle scope. */
fun View.launchOnViewLifecycle(
    delayMillis: Long,
    block: () -> Unit
) {
    val mainDispatcher = Dispatchers.Main
    // Nothing runs when the view has no lifecycle owner. The job belongs to the owner's
    // lifecycle scope, so block never runs if that scope is cancelled during the delay.
    findViewTreeLifecycleOwner()?.lifecycle?.coroutineScope?.launch(mainDispatcher) {
        delay(delayMillis)
        block()
    }
}
