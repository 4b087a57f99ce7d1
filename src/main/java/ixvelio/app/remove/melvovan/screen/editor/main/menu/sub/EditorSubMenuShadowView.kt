package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.editor.menu.LayerItem
import app.holder.EditorSubMenuShadowBinding
import app.ui.lambdas.ColorControllerFactory
import app.ui.lambdas.ColorPickerCallbacks
import app.ui.lambdas.ShadowClickHandler
import app.ui.lambdas.ShadowSizeUpdate
import extensions.setOnClickDebounced
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.customview.ColorEpoxyController
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow

/**
 * The layer editor's shadow menu, the twin of [EditorSubMenuOutlineView]: switches the selected
 * layer's shadow on and off and sets its colour, direction, blur, opacity and offsets. Each change
 * that makes a different shadow is handed to [callback] with the layer it was opened for.
 */
class EditorSubMenuShadowView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /** The layer the menu was opened for; its shadow is what the back button returns to. */
    internal lateinit var inputItem: LayerItem

    /**
     * The shadow kept while the switch is off, so switching back on restores it; the sliders and
     * colour are copied into it by [applyUiShadow].
     */
    internal var currentShadow: LayerShadow = LayerShadow.Below

    /** The shadow last handed on. Starts as None, so the first real shadow fires the callback. */
    internal var appliedShadow: LayerShadow = LayerShadow.None

    /** The direction preset shown as chosen; None when the shadow is not one of the presets. */
    var selectedShadow: LayerShadow = LayerShadow.None

    internal val colorController: ColorEpoxyController by lazy { ColorControllerFactory.colorsPrimary() }

    val binding: EditorSubMenuShadowBinding

    var callback: ((LayerItem, LayerShadow) -> Unit)? = null
        private set

    init {
        LayoutInflater.from(context).inflate(R.layout.editor_sub_menu_shadow, this)
        binding = EditorSubMenuShadowBinding.bind(this)

        binding.title.text = context.getString(R.string.edit_layer_add_shadow_title)
        binding.rvColor.setItemSpacingDp(8)
        binding.rvColor.setController(colorController)
        colorController.setCallbacks(ColorPickerCallbacks(this, 1))

        binding.backButton.setOnClickDebounced(ShadowClickHandler(this, 6))
        binding.enableSwitch.setOnClickDebounced(ShadowClickHandler(this, 0))
        binding.directionBelow.setOnClickDebounced(ShadowClickHandler(this, 2))
        binding.directionRight.setOnClickDebounced(ShadowClickHandler(this, 3))
        binding.directionBelowRight.setOnClickDebounced(ShadowClickHandler(this, 4))
        binding.directionBelowLeft.setOnClickDebounced(ShadowClickHandler(this, 5))

        // Kinds as in ShadowSizeUpdate: 0 blur, 1 opacity, 2 X offset, 3 Y offset. Only the
        // user's drags change the shadow, not the values bindShadow sets.
        listOf(binding.blurSlider, binding.opacitySlider, binding.xSlider, binding.ySlider)
            .forEachIndexed { kind, slider ->
                slider.addOnChangeListener { _, value, fromUser ->
                    if (fromUser) showShadow(ShadowSizeUpdate(this, value, kind))
                }
            }
    }

    /** Opens the menu for [menuItem], showing its shadow; a layer without one gets nothing yet. */
    fun setItem(menuItem: LayerItem) {
        inputItem = menuItem
        // Assigned directly, so opening the menu never fires the callback.
        appliedShadow = menuItem.shadow
        if (!menuItem.shadow.isNone()) {
            currentShadow = menuItem.shadow
        }
        selectedShadow = presetOf(menuItem.shadow)
        bindShadow(menuItem.shadow)
    }

    fun setCallback(callback: (LayerItem, LayerShadow) -> Unit) {
        this.callback = callback
    }

    fun setDoneClickListener(listener: (View) -> Unit) {
        binding.doneButton.setOnClickDebounced(listener)
    }

    /** Stores [shadow] and hands it on unless it is the same as the applied one. */
    fun updateAppliedShadow(shadow: LayerShadow) {
        // Any two shadows that are None count as the same, whatever their other fields.
        val isSame = if (appliedShadow.isNone() && shadow.isNone()) true else appliedShadow == shadow
        appliedShadow = shadow
        if (!isSame) {
            callback?.invoke(inputItem, shadow)
        }
    }

    /**
     * Runs [update], a change of one value of the shadow; while the shadow is switched off the
     * change is dropped and the shadow is switched back on from the menu's values instead.
     */
    fun showShadow(update: () -> Unit) {
        if (appliedShadow.isNone()) {
            applyUiShadow()
        } else {
            update()
        }
    }

    /** Switches the shadow on with the sliders' values and the selected colour. */
    fun applyUiShadow() {
        binding.enableSwitch.isChecked = true
        // With no colour selected, the kept shadow's colour is used.
        val color = colorController.selectedItem?.let { Color.parseColor(it) } ?: currentShadow.color
        val id = if (currentShadow.isNone()) LayerShadow.Below.id else currentShadow.id
        updateAppliedShadow(
            currentShadow.copy(
                id = id,
                blur = binding.blurSlider.value.toInt(),
                opacity = binding.opacitySlider.value.toInt(),
                shadowXPercent = binding.xSlider.value,
                shadowYPercent = binding.ySlider.value,
                color = color,
            )
        )
    }

    /**
     * Turns the shadow to the direction of [preset], keeping the applied colour, blur and opacity;
     * a None preset switches the shadow off.
     */
    fun applyShadowDirection(preset: LayerShadow) {
        selectedShadow = presetOf(preset)
        val shadow = when {
            preset.isNone() -> preset
            appliedShadow.isNone() -> currentShadow.copy(
                id = preset.id,
                shadowXPercent = preset.shadowXPercent,
                shadowYPercent = preset.shadowYPercent,
            )
            else -> appliedShadow.copy(
                id = preset.id,
                shadowXPercent = preset.shadowXPercent,
                shadowYPercent = preset.shadowYPercent,
            )
        }
        if (!shadow.isNone()) {
            currentShadow = shadow
        }
        bindShadow(shadow)
        updateAppliedShadow(shadow)
    }

    /** Shows [shadow] in the switch, sliders, colour row and direction presets. */
    private fun bindShadow(shadow: LayerShadow) {
        binding.enableSwitch.isChecked = !shadow.isNone()
        // A None shadow leaves the sliders and colour as they were, ready for switching back on.
        if (!shadow.isNone()) {
            binding.blurSlider.value = shadow.blur.toFloat().coerceIn(0f, 100f)
            binding.opacitySlider.value = shadow.opacity.toFloat().coerceIn(0f, 100f)
            binding.xSlider.value = shadow.shadowXPercent.coerceIn(-100f, 100f)
            binding.ySlider.value = shadow.shadowYPercent.coerceIn(-100f, 100f)
            colorController.setSelectedItem(String.format("#%06X", shadow.color and 0xFFFFFF))
        }
        val preset = selectedShadow
        binding.directionBelow.isSelected = preset.id == LayerShadow.Below.id
        binding.directionRight.isSelected = preset.id == LayerShadow.Right.id
        binding.directionBelowRight.isSelected = preset.id == LayerShadow.BelowRight.id
        binding.directionBelowLeft.isSelected = preset.id == LayerShadow.BelowLeft.id
    }

    /** The direction preset whose offsets [shadow] has, or None. */
    private fun presetOf(shadow: LayerShadow): LayerShadow =
        listOf(LayerShadow.Below, LayerShadow.Right, LayerShadow.BelowRight, LayerShadow.BelowLeft)
            .firstOrNull {
                !shadow.isNone() && it.shadowXPercent == shadow.shadowXPercent &&
                    it.shadowYPercent == shadow.shadowYPercent
            } ?: LayerShadow.None
}
