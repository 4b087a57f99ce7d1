package app.remove.animevideo

import ixvelio.app.remove.R

/**
 * Shows the state in the image fragment's slider: the picked image as the before half, and the
 * restored image as the after half once there is one. Each image is loaded once; the slider keeps
 * the paths it shows in its tags.
 */
internal fun RestorationImageFragment.updateUi(state: RestorationUiModel) {
    val slider = binding?.root ?: return
    val before = state.editBitmapFilePath?.takeIf { it.isNotEmpty() }
    if (before != null && slider.getTag(R.id.before_image_view_id) != before) {
        slider.setTag(R.id.before_image_view_id, before)
        slider.setBeforeImage(before)
    }
    val after = state.outputFilePath?.takeIf { it.isNotEmpty() }
    if (after != null && slider.getTag(R.id.after_image_view_id) != after) {
        slider.setTag(R.id.after_image_view_id, after)
        loadSliderImage(after)
    }
}
