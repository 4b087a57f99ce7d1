/*
 * Binds the processor's load of a path to the fragment's slider; throws while the fragment has no
 * view.
 */
package app.remove.animevideo

import ui.bindSlider

fun RestorationImageFragment.loadSliderImage(path: String) {
    val slider = requireNotNull(this.binding).root
    val viewModel = this.viewModelLazy.value
    bindSlider(
        this,
        slider,
        viewModel.imageProcessor.load(path)
    )
}
