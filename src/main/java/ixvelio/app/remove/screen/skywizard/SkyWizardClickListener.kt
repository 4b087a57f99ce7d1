/*
 * Routes clicks on the sky wizard screen by kind: 0 retries loading, 1 opens the premium screen, 2
 * goes back, 3 undoes, and any other value redoes. Undo and redo move backgrounds between the view
 * model's undoStack and sam1Stack. The top of undoStack then becomes the selected item.
 */
package ixvelio.app.remove.screen.skywizard

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import premium.PremiumIntents
import ui.DefaultError

class SkyWizardClickListener(
    val activity: SkyWizardActivity,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                with(activity.viewModel) {
                    // The preview, sky regions and backgrounds load in three separate coroutines,
                    // so none waits on the others; only the preview load catches its own failure.
                    viewModelScope.launch {
                        runCatching {
                            withContext(Dispatchers.Default) { loadPreviewBitmap() }
                        }.onSuccess { bitmap ->
                            state.update { it.copy(editBitmap = bitmap) }
                        }.onFailure {
                            state.update { it.copy(hasError = true) }
                            emitErrorEvent(1500, DefaultError)
                        }
                    }
                    viewModelScope.launch { DetectSkyRegions(this@with).execute() }
                    viewModelScope.launch { loadBackgrounds(this@with) }
                }

            }

            1 -> {
                activity.startActivity(PremiumIntents.newIntent(activity, "select_sky_wizard_item"))
            }

            2 -> {
                activity.onBackPressed()
            }

            3 -> {
                val vm = activity.viewModel

                val undoStack = vm.undoStack
                if (!undoStack.isEmpty()) {
                    // Example: undoStack [A, B] gives undoStack [A], sam1Stack [B] and selected A;
                    // undoing the last item selects null.
                    val item = undoStack.pop()
                    vm.sam1Stack.push(item)
                    vm.state.update {
                        it.copy(selectedItem = undoStack.lastOrNull())
                    }
                }


                val bundle = Bundle()

                // Logged on every click, even when there is nothing to undo.
                Firebase.analytics.logEvent("SKY_EDITOR_CLICK_UNDO", bundle)
            }

            else -> {

                val vm = activity.viewModel

                val sam1Stack = vm.sam1Stack
                if (!sam1Stack.isEmpty()) {
                    // Reverses undo: sam1Stack [B] with undoStack [A] gives undoStack [A, B] and
                    // selected B.
                    val item = sam1Stack.pop()

                    val undoStack = vm.undoStack
                    undoStack.push(item)
                    vm.state.update {
                        it.copy(selectedItem = undoStack.lastOrNull())
                    }
                }

                val bundle = Bundle()

                Firebase.analytics.logEvent("SKY_EDITOR_CLICK_REDO", bundle)
            }
        }
    }

}
