/*
 * Builds the horizontal list of background choices as Epoxy models, either color swatches or
 * photos depending on the current BackgroundType. Each of the three observable properties requests
 * a model rebuild when it is assigned, so they can be set in any order and the list follows. Item
 * clicks cast callbacks to EditBackgroundUploadHandler and reach its fragment. From there they
 * pass the chosen id to the fragment's viewModel.selectBackground, open the color or photo picker,
 * and log a Firebase Analytics event. An item is drawn as selected when its id equals
 * selectedItemId.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import android.os.Bundle
import androidx.core.os.bundleOf
import app.colorpicker.ColorPickerDialogFragment as ColorPickerDialog
import app.colorpicker.ColorPickerResultListener
import com.airbnb.epoxy.EpoxyController
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlin.properties.Delegates

class BackgroundSelectionController : EpoxyController() {

    /**
     * Delegates.observable runs its handler on every assignment, even when the new value equals
     * the old one, so each set schedules buildModels.
     */
    var backgroundType: BackgroundType? by Delegates.observable(null) { _, _, _ ->
        requestModelBuild()
    }

    /**
     * Holds a color hex or a photo url, matching the ids that buildColorModels and
     * buildPhotoModels give their items.
     */
    var selectedItemId: String? by Delegates.observable(null) { _, _, _ ->
        requestModelBuild()
    }

    var callbacks: Callbacks? by Delegates.observable(null) { _, _, _ ->
        requestModelBuild()
    }

    override fun buildModels() {
        // A null type adds no models, so the list stays empty until a type is assigned.
        when (backgroundType) {
            is BackgroundType.Color -> buildColorModels(backgroundType as BackgroundType.Color)
            is BackgroundType.Photo -> buildPhotoModels(backgroundType as BackgroundType.Photo)
            null -> {}
        }
    }

    private fun buildColorModels(type: BackgroundType.Color) {
        // With no colors, even the picker item is left out.
        if (type.colors.isEmpty()) return

        AddColorItemViewModel()
            .id("color_picker_item")
            .onClick { _ ->
                callbacks?.let { callback ->
                    val fragment = (callback as EditBackgroundUploadHandler).fragment
                    // The result listener is registered before the dialog is shown, so a result
                    // under "color_picker" is caught. It is bound to the view lifecycle, so it is
                    // removed when the view is destroyed.
                    val childFragmentManager = fragment.childFragmentManager
                    childFragmentManager.setFragmentResultListener(
                        "color_picker",
                        fragment.viewLifecycleOwner,
                        ColorPickerResultListener(0, EditBackgroundListener(fragment, 0))
                    )

                    ColorPickerDialog().show(childFragmentManager, null)

                    val bundle = Bundle()
                    Firebase.analytics.logEvent("REMOVEBG_EDITBG_COLOR_PICKER_LAUNCH", bundle)
                }
            }
            .addTo(this)

        // Each swatch is preceded by a spacer. The "space_" prefix keeps the spacer's id apart
        // from the swatch id, which is the hex itself, so two equal hexes would give two models
        // the same id.
        type.colors.forEach { colorHex ->
            Space8dpModel()
                .id("space_$colorHex")
                .addTo(this)
            ColorItemModel_()
                .id(colorHex)
                .colorType(type)
                .selected(colorHex == selectedItemId)
                .color(colorHex)
                .onClick { model, _, _, _ ->
                    callbacks?.let { callback ->
                        (callback as EditBackgroundUploadHandler).fragment.viewModel
                            .selectBackground(model.colorType(), colorHex)
                        Firebase.analytics.logEvent(
                            "REMOVEBG_EDITBG_COLOR_SELECT",
                            bundleOf(
                                "color_id" to colorHex
                            )
                        )
                    }
                }
                .addTo(this)
        }
    }

    private fun buildPhotoModels(type: BackgroundType.Photo) {
        // With no photos yet, the large picker fills the row; otherwise the compact one leads the
        // list.
        if (type.showPicker) {
            if (type.backgrounds.isEmpty())
                LargePhotoPickerItemModel_()
                    .id("photo_picker_item_large")
                    .onClick { _ ->
                        callbacks?.let { callback ->
                            (callback as EditBackgroundUploadHandler).openPhotoPicker()
                        }
                    }
                    .addTo(this)
            else
                PhotoPickerItemModel_()
                    .id("photo_picker_item")
                    .onClick { _ ->
                        callbacks?.let { callback ->
                            (callback as EditBackgroundUploadHandler).openPhotoPicker()
                        }
                    }
                    .addTo(this)
        }

        // A null url gives the spacer the id "space_null" and the item an empty photo url.
        type.backgrounds.forEach { photo ->
            Space8dpModel()
                .id("space_${photo.url}")
                .addTo(this)
            // The click handler reads photoUrl back from the model, so a photo whose url was null
            // passes "" to selectBackground.
            PhotoItemViewModel()
                .id(photo.url)
                .selected(selectedItemId == photo.url)
                .photoUrl(photo.url ?: "")
                .thumbnailUrl(photo.thumbnailUrl ?: "")
                .photoType(type)
                .onClick { model, _, _, _ ->
                    callbacks?.let { callback ->
                        val photoUrl = model.photoUrl()
                        (callback as EditBackgroundUploadHandler).fragment.viewModel
                            .selectBackground(model.photoType(), photoUrl)
                        Firebase.analytics.logEvent(
                            "REMOVEBG_EDITBG_IMAGE_CLICK_IMAGE",
                            bundleOf("image_link" to photoUrl)
                        )
                    }
                }
                .addTo(this)
        }
    }

    /**
     * Maps the selected id to an adapter position, assuming one leading picker item followed by
     * spacer/item pairs. For example, color index 0 gives (0+1)*2 = 2 and index 2 gives 6. An id
     * not in the list yields null.
     */
    private fun getSelectedPosition(type: BackgroundType, selectedItemId: String): Int? {
        val index = when (type) {
            is BackgroundType.Color -> type.colors.indexOf(selectedItemId)
            is BackgroundType.Photo -> type.backgrounds.indexOfFirst { it.url == selectedItemId }
        }
        // Each item is preceded by a space model, after the leading picker item
        return index.takeIf { it != -1 }?.let { (it + 1) * 2 }
    }
}
