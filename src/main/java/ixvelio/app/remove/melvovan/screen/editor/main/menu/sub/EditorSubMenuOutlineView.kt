/*
 * A panel for editing a layer's outline: a color list, size and blur sliders, and a top bar with
 * an on/off switch and back and done buttons. setItem loads a layer and showOutline puts its
 * outline into the widgets. applyUiOutline reads the widgets back into an outline.
 * updateAppliedOutline records the result and calls callback only when it differs from the outline
 * applied last. setItem must run before anything reads inputItem.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import extensions.setOnClickDebounced
import com.airbnb.epoxy.EpoxyRecyclerView
import com.bumptech.glide.d_2
import com.google.android.material.slider.Slider
import com.google.android.material.switchmaterial.SwitchMaterial
import kotlin.math.min
import ixvelio.app.remove.databinding.EditorSubMenuOutlineBinding
import ixvelio.app.remove.databinding.SubMenuTopBarBinding
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.customview.ColorEpoxyController
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import app.home.util.copy
import app.editor.menu.LayerItem
import app.ui.lambdas.ColorPickerCallbacks
import app.ui.lambdas.OutlineClickHandler
import app.ui.lambdas.OutlineSliderListener

class EditorSubMenuOutlineView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
  /**
   * updateAppliedOutline and the done button read this, so both throw
   * UninitializedPropertyAccessException until setItem has run.
   */
  internal lateinit var inputItem: LayerItem

  /**
   * Nothing shown here reassigns this after init, so it stays LayerOutline.Default. It serves as
   * the base for applyUiOutline and as its fallback color.
   */
  internal var currentOutline: LayerOutline
  /**
   * This is the outline sent last, and updateAppliedOutline uses it to detect a change.
   */
  internal var appliedOutline: LayerOutline

  /**
   * The controller is created on first access, which happens in init when it is attached to
   * rvColor.
   */
  internal val colorController by lazy {
    ColorEpoxyController()
  }

  val binding: EditorSubMenuOutlineBinding

  /**
   * This is called with the layer and its new outline, but only when the applied outline actually
   * changes.
   */
  var callback: ((LayerItem, LayerOutline) -> Unit)? = null

  init {
    LayoutInflater.from(context).inflate(R.layout.editor_sub_menu_outline, this)

    currentOutline = LayerOutline.Default
    appliedOutline = LayerOutline.None

    // Every required child view must exist; the first missing one is reported by its resource name.
    binding = run {
      var missingId = R.id.rv_color
      val rvColor = d_2.o(R.id.rv_color, this) as EpoxyRecyclerView?
      if (rvColor != null) {
        missingId = R.id.scroller
        val scroller = d_2.o(R.id.scroller, this) as NestedScrollView?
        if (scroller != null) {
          missingId = R.id.slider_blur
          val blurSlider = d_2.o(R.id.slider_blur, this) as Slider?
          if (blurSlider != null) {
            missingId = R.id.slider_size
            val sizeSlider = d_2.o(R.id.slider_size, this) as Slider?
            if (sizeSlider != null) {
              missingId = R.id.view_top
              val viewTop = d_2.o(R.id.view_top, this)
              if (viewTop != null) {
                // view_top is bound as a nested top-bar binding that supplies the title, switch,
                // back and done views.
                val pickerPanel = SubMenuTopBarBinding.bind(viewTop)
                return@run EditorSubMenuOutlineBinding(this, rvColor, scroller, blurSlider, sizeSlider, pickerPanel)
              }
            }
          }
        }
      }
      val resourceName = resources.getResourceName(missingId)
      throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    val colorPickerTitle = context.getString(R.string.edit_layer_add_outline_title)
    (binding.pickerPanel.title as TextView).text = colorPickerTitle

    binding.rvColor.setItemSpacingDp(8)
    binding.rvColor.setController(colorController)
    colorController.setCallbacks(ColorPickerCallbacks(this, 0))

    (binding.pickerPanel.backButton as ImageView).setOnClickDebounced(OutlineClickHandler(this, 2))

    binding.sizeSlider.addOnChangeListener(OutlineSliderListener(this, 0))
    binding.opacitySlider.addOnChangeListener(OutlineSliderListener(this, 1))
    (binding.pickerPanel.outlineSwitch as SwitchMaterial).setOnClickDebounced(OutlineClickHandler(this, 0))
  }

  /**
   * A layer without an outline is given a default one. For text, the size is min(8, textSize / 3)
   * using integer division, so textSize 18 gives 6 and textSize 30 gives 8.
   */
  private fun setDefaultItemIfInputNone(menuItem: LayerItem) {
    val outline = when (menuItem is EditorMenuTextItem) {
      true -> {
        LayerOutline.Default.copy(
            size = min(8, (menuItem as EditorMenuTextItem).textItem.textSize.toInt() / 3),
        )
      }

      else -> {
        LayerOutline.Default
      }
    }
    inputItem = menuItem.copy(outline = outline)
    showOutline(outline)
    // If the previous applied outline differs, the callback fires immediately, so opening on a
    // layer with no outline announces the default outline.
    updateAppliedOutline(outline)
  }

  /**
   * Unlike the default path, this records the layer's outline without invoking the callback.
   */
  private fun setItemNormal(menuItem: LayerItem) {
    inputItem = menuItem
    appliedOutline = menuItem.outline
    showOutline(appliedOutline)
  }

  fun setItem(menuItem: LayerItem) {
    when (menuItem.outline.isNone()) {
      false -> {
        setItemNormal(menuItem)
      }

      else -> {
        setDefaultItemIfInputNone(menuItem)
      }
    }
  }

  fun updateAppliedOutline(outline: LayerOutline) {
    val isSame = when {
      // Two "none" outlines count as the same even when their other fields differ, so no callback
      // fires between them.
      appliedOutline.isNone() && outline.isNone() -> {
        true
      }

      else -> {
        appliedOutline == outline
      }
    }
    // The new value is stored before the callback runs, so it is already current during the call.
    appliedOutline = outline
    if (!isSame) {
      callback?.invoke(inputItem, outline)
    }
  }

  fun showOutline(outline: LayerOutline) {
    (binding.pickerPanel.outlineSwitch as SwitchMaterial).isChecked = !outline.isNone()
    // The blur value goes to opacitySlider and the size to sizeSlider. Both are clamped to 0..100,
    // so a size of 150 shows as 100.
    binding.opacitySlider.value = outline.blur.toFloat().coerceIn(0f, 100f)
    binding.sizeSlider.value = outline.size.toFloat().coerceIn(0f, 100f)
    if (!outline.isNone()) {
      // Masking keeps only the RGB bits, so 0x80112233 selects "#112233" and the alpha is not part
      // of the selection key.
      colorController.setSelectedItem(String.format("#%06X", outline.color and 0xFFFFFF))
    }
  }

  /**
   * Switching the outline on here happens regardless of what was shown before.
   */
  fun applyUiOutline() {
    (binding.pickerPanel.outlineSwitch as SwitchMaterial).isChecked = true
    // parseColor of a "#RRGGBB" string gives a fully opaque color. If no color is selected, the
    // color from currentOutline is used.
    val color = colorController.selectedItem?.let {
      Color.parseColor(it)
    } ?: currentOutline.color
    updateAppliedOutline(
        currentOutline.copy(
            size = binding.sizeSlider.value.toInt(),
            blur = binding.opacitySlider.value.toInt(),
            color = color,
        )
    )
  }

  /** Done hands the layer the menu was opened for to [listener]. */
  fun setDoneClickListener(listener: (LayerItem) -> Unit) {
    (binding.pickerPanel.doneButton as TextView).setOnClickDebounced { listener(inputItem) }
  }
}
