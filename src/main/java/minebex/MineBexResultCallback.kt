/*
 * Handles results from launched activities. Action 0 puts a picked image into the selected collage
 * cell, and any other action closes the picker on success.
 */
package minebex

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import ixvelio.app.remove.screen.minebex.MineBexActivity

class MineBexResultCallback(
    private val activity: MineBexActivity,
    private val action: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (action) {
            0 -> {
                // Replace the image of the selected collage item with the picked one
                if (result.resultCode == Activity.RESULT_OK) {
                    val uri = result.data?.data
                    if (uri != null) {
                        val viewModel = activity.viewModel
                        val stateFlow = viewModel.stateFlow
                        val selectedItem = stateFlow.value.selectedCollageItem
                        if (selectedItem != null) {
                            val id = selectedItem.id
                            val transforms = stateFlow.value.transforms
                            // Example: with transforms [A, B] and B selected, the list becomes [A,
                            // B'] where B' keeps its other edits and takes the new URI. If C is
                            // selected and has no entry, the list becomes [A, B, C] with only
                            // replaceUri set.
                            var t = transforms.find { it.collageItemId == id }
                            if (t == null) {
                                t = CollageItemTransform(id).copy(replaceUri = uri)
                            }
                            val newT = t.copy(replaceUri = uri)
                            val list = transforms.toMutableList()
                            // The index is looked up again to replace the entry in place, which
                            // keeps the list order and avoids adding a duplicate entry for the
                            // same id.
                            val idx = list.indexOfFirst { it.collageItemId == id }
                            if (idx != -1) {
                                list[idx] = newT
                            } else {
                                list.add(newT)
                            }
                            // compareAndSet retries until the swap succeeds, and each try copies
                            // the latest state, so its other fields are kept.
                            while (true) {
                                val current = stateFlow.value
                                if (stateFlow.compareAndSet(current, current.copy(transforms = list))) break
                            }
                            // History is pushed only after the state holds the new transforms, so
                            // the snapshot includes the replacement.
                            viewModel.pushHistory()
                        }
                    }
                }
            }
            else -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    // Only RESULT_OK closes the picker; a cancel leaves it open.
                    activity.finishPicker()
                }
            }
        }
    }
}
