/*
 * Suspends while collecting imageUri, sending every emitted value to both the GPU view and the
 * plain view.
 */
package app.galtavik

import ixvelio.app.remove.screen.galtavik.GaltaVikActivity

suspend fun ObserveImageUriFlow(activity: GaltaVikActivity) {
    activity.viewModel().imageUri.collect { imageUri ->
        activity.binding.gpuImageView.setImage(imageUri)
        activity.binding.imageView.setImageURI(imageUri)
    }
}
