/*
 * Shows the editing menu for a background layer. It inflates its layout into itself, forwards taps
 * to callbacks the host assigns, and mirrors the current item in the preview, title, color list
 * and lock panels. setItem must run before any tap, because the handlers read the lateinit item.
 * Color picks reach replaceColorCallback as a string. Layer actions reach callback as the layer
 * id, a numeric action code and the item.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import app.holder.EditorMenuBackgroundBinding
import app.editor.menu.ColorPickerLauncher
import app.editor.menu.LayerActionMenuView
import app.editor.menu.LayerItem
import extensions.click
import app.view.bindings.ViewBindings
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.customview.ColorEpoxyController
import ixvelio.app.remove.melvovan.customview.LayerActionItemView

class EditorMenuBackgroundView(context: Context, attrs: AttributeSet?) :
    LayerActionMenuView(context, attrs) {

    /**
     * The controller is created on first access, which happens in the init block.
     */
    private val colorController = lazy {
        ColorEpoxyController()
    }
    private val colorEpoxyController get() = colorController.value
    /**
     * If a tap arrives before setItem, reading this throws UninitializedPropertyAccessException.
     */
    private lateinit var item: EditorMenuBackgroundItem

    override val menuItem: LayerItem get() = item

    val binding: EditorMenuBackgroundBinding =
        EditorMenuBackgroundBinding.bind(
            LayoutInflater.from(context).inflate(
                R.layout.editor_menu_background,
                this,
            ),
        )

    override val optionLockView: LayerActionItemView get() = binding.optionLock
    override val scrollView: NestedScrollView get() = binding.scroller

    var generateBackgroundCallback: ((item: EditorMenuBackgroundItem) -> Unit)? = null
    var replaceColorCallback: ((item: String) -> Unit)? = null
    var callback: ((Int, Int, Any) -> Unit)? = null

    init {
        binding.btnReplace.click { callback?.invoke(this.item.layerId, 1, this.item) }
        binding.optionTransform.click { callback?.invoke(this.item.layerId, 3, this.item) }
        // The lock option and the unlock button send the same code 4 with the same item.
        binding.optionLock.click { callback?.invoke(this.item.layerId, 4, this.item) }
        binding.optionDelete.click { callback?.invoke(this.item.layerId, 5, this.item) }
        binding.llUnlock.btnUnlock.click { callback?.invoke(this.item.layerId, 4, this.item) }

        binding.generateBackground.click { generateBackgroundCallback?.invoke(item) }

        binding.rvColor.let {
            it.setItemSpacingDp(8)
            it.setController(colorEpoxyController)
            // The launcher is given this view and passes the picked color string on to
            // replaceColorCallback.
            colorEpoxyController.setCallbacks(
                ColorPickerLauncher(
                    callback = { color ->
                        replaceColorCallback?.invoke(color)
                    },
                    view = this)
            )
        }
    }

    fun setDoneClickListener(listener: View.OnClickListener) {
        // The listener receives the view that the done button reports.
        binding.btnDone.click { listener.onClick(it) }
    }

    fun setGeneratingBackground(value: Boolean) {
        binding.apply {
            // Passing true shows the regenerate icon and the generating label; passing false hides
            // the icon and shows the regenerate label.
            icRegenerateBg.isVisible = value
            generateBackground.text =
                if (value) context.getString(R.string.background_generating) else context.getString(
                    R.string.regenerate_background
                )
        }
    }


    fun setItem(menuItem: EditorMenuBackgroundItem) {
        item = menuItem
        binding.apply {
            ViewBindings.bindImage(preview, menuItem.color, menuItem.uri)
            title.text = menuItem.title
            // The button appears only for a non-blank style id, so null or "  " hides it.
            generateBackground.isVisible = !menuItem.generationStyleId.isNullOrBlank()
        }

        // Marks the item's color as selected in the list; a Uri background with a null color is
        // passed null.
        colorEpoxyController.setSelectedItem(menuItem.color)

        updateLockState()
        updateActionViews()
        // A locked item shows only the unlock panel and hides the scroller. An unlocked item shows
        // the reverse.
        binding.llUnlock.root.isVisible = item.isLocked
        binding.scroller.isVisible = item.isLocked.not()
    }
}
