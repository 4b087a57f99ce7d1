package ixvelio.app.remove.screen.removebg.editbackground

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.os.bundleOf
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ixvelio.app.remove.data.PhotoBackground
import kotlinx.coroutines.flow.update

/**
 * Receives the photo picked for the upload tab (callbacks.TaggedDispatcher kind 9): the photo is
 * added to the selected photo tab and selected.
 */
class UploadedPhotoResultCallback(
    private val fragment: EditBackgroundFragment
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // An OK result with no returned URI adds nothing.
            val selectedImageUri = result.data?.data
            if (selectedImageUri != null) {
                val viewModel = fragment.viewModel
                val state = viewModel.state
                val oldList = state.value.backgroundTypes
                if (oldList != null) {
                    val selectedIndex = state.value.selectedTabIndex
                    // `selectedIndex` must be a valid index into the tabs, or this throws. If the
                    // selected tab is not a photo tab, no background is added.
                    val selectedItem = oldList[selectedIndex]
                    (selectedItem as? BackgroundTypePhoto)?.let { cardItem ->
                        val newList = ArrayList(cardItem.backgrounds)
                        newList.add(
                            PhotoBackground(
                                cardItem.name,
                                "",
                                selectedImageUri.toString(),
                                selectedImageUri.toString(),
                                false,
                                true
                            )
                        )
                        val newCard = BackgroundTypePhoto(
                            name = cardItem.name,
                            backgrounds = newList.toList(),
                            showPicker = cardItem.showPicker
                        )
                        // The tabs list is copied, so the list held by the current state is never
                        // mutated in place. Only the copy carries the new card.
                        val updatedList = ArrayList(oldList)
                        updatedList[selectedIndex] = newCard
                        state.update { currentState ->
                            currentState.copy(
                                backgroundTypes = updatedList,
                                selectedItemId = Pair(newCard, selectedImageUri.toString()),
                                backgroundInfo = null
                            )
                        }
                        // The new selection is recorded once the state holds the new card.
                        viewModel.pushHistory()
                    }
                }
            }
            // "succeeded" is logged for every OK result, even when no URI came back or nothing
            // was added. "failed" is logged for any other result code.
            Firebase.analytics.logEvent("REMOVEBG_EDITBG_UPLOAD_STATUS", bundleOf("upload_status" to "succeeded"))
        } else {
            Firebase.analytics.logEvent("REMOVEBG_EDITBG_UPLOAD_STATUS", bundleOf("upload_status" to "failed"))
        }
    }
}
