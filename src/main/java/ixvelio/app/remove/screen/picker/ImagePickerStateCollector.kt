package ixvelio.app.remove.screen.picker

import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the picker state and hands each latest value to [ImagePickerStateHandler].
 */
class ImagePickerStateCollector(private val activity: ImagePickerActivity) {

    suspend fun collectState() {
        // collectLatest cancels the handler still running for an older state as soon as a newer
        // state arrives.
        activity.viewModel.stateHolder.stateFlow()
            .collectLatest(ImagePickerStateHandler(activity))
    }
}
