/*
 * Runs inside LoadingDialogFragment2's view lifecycle scope and keeps going until that scope is
 * cancelled.
 */
package app.dialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Moves the dialog title to the next entry every 1.5 seconds, wrapping to the first.
class TitleRotationTask(
    private val owner: LoadingDialogFragment2,
    private val titles: List<String>,
) {
    suspend fun `run`(scope: CoroutineScope) {
        while (scope.isActive) {
            delay(1500L)
            val current = owner.getBinding().title.text.toString()
            // The next title follows whatever text the view shows now. Text that is not in the
            // list gives -1, so the rotation restarts at the first entry. With three titles, index
            // 2 wraps to 0.
            val currentIndex = titles.indexOf(current)
            val nextTitle = when {
                currentIndex < titles.size - 1 -> titles[currentIndex + 1]
                else -> titles.first()
            }
            owner.getBinding().title.text = nextTitle
        }
    }
}
