/*
 * Shows a full-screen dialog for typing a text layer and choosing its style. onCreateView looks up
 * each required view, fails with the missing ID if one is absent, and stores the views in an
 * AddTextViews holder that later methods read through casts. onViewCreated wires the click
 * handlers and the size slider. It also sets up two Epoxy controllers, a short list of up to nine
 * styles and a four-column grid of all styles, and applies selectedStyle to the field, slider,
 * gravity buttons and window. The dialog switches between a keyboard bar and the style list:
 * focusing the field shows the bar, while finishEditing hides the keyboard and shows the list.
 */
package ixvelio.app.remove.melvovan.screen.editor.addtext

import analytics.Analytics
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import extensions.setOnClickDebounced as setDebouncedClickListener
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.slider.Slider
import app.editor.ui.FragmentArgumentDelegate
import kotlin.math.min
import kotlinx.coroutines.launch
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem
import app.view.bindings.ViewBindings
import app.view.bindings.ViewBindings.applyTypeface
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ui.KeyboardUtils

/**
 * Fragment for managing text editing tools in the editor, including alignment,
 * styling, and text property changes.
 */
class AddTextDialogFragment : DialogFragment() {

    /**
     * Filled in onCreateView, so reading it earlier throws UninitializedPropertyAccessException;
     * callers cast each field back to the view type it holds.
     */
    lateinit var binding: AddTextViews

    /**
     * The factory result gets an unchecked cast to List<TextItem>, so a wrong element type would
     * only fail when an element is read.
     */
    @Suppress("UNCHECKED_CAST")
    private val styleList by lazy { AddTextFactory.styleList() as List<TextItem> }

    val textController by lazy { AddTextFactory.addTextController() as AddTextController }

    private val allStyleController by lazy { AddTextFactory.allStyleController() as AddTextAllStyleController }

    private val openAllStyle: Boolean by FragmentArgumentDelegate("open_all_style", false)

    /**
     * The delegate's arguments are evaluated when the fragment is constructed. That forces
     * styleList at that moment and throws NoSuchElementException if the factory returns no styles.
     * The default is the first style with empty text and size 40.
     */
    var selectedStyle: TextItem by FragmentArgumentDelegate("text_style", styleList.first().copy(text = "", textSize = 40f))

    /**
     * Whether the dialog adds a new text layer rather than editing one; kept in the arguments
     * beside the style, for the host to tell the two apart.
     */
    var isNew: Boolean by FragmentArgumentDelegate("is_new", false)

    /**
     * The text field, which onCreateView stores in the binding's opacity slot.
     */
    val editText: EditText
        get() = binding.opacity as EditText

    override fun getTheme(): Int = R.style.Theme_MelvoVan_TransparentStatusBar

    /**
     * Marks item as selected in both style lists and applies its color, typeface, letter spacing
     * and background to the field and window; text size and gravity are left as they are.
     * Uppercasing rewrites the current text once, so picking a style without allCaps afterwards
     * keeps the text uppercase.
     */
    fun applySelectedStyle(item: TextItem) {
        selectedStyle = item
        textController.selectedId = selectedStyle.id
        allStyleController.selectedId = selectedStyle.id
        if (item.allCaps) {
            editText.setText(editText.text.toString().uppercase())
        }
        val textColor = item.textColor
        editText.setTextColor(textColor)
        // The hint uses the text color at alpha 85 of 255, for example 0xFF336699 becomes
        // 0x55336699.
        editText.setHintTextColor(ColorUtils.setAlphaComponent(textColor, 85))
        editText.applyTypeface(item.font, item.textStyle)
        editText.letterSpacing = item.characterSpacing
        setWindowBackgroundColor(item.backgroundColor)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_fragment_add_text, null, false)
        // missingId is updated before each lookup, so when a lookup returns null and return@run
        // leaves the block, the exception below names that ID. bottom_layout, toolbar and
        // tv_all_styles are only checked for presence and are not kept.
        var missingId = R.id.bottom_layout
        run {
            if (com.bumptech.glide.d_2.o(R.id.bottom_layout, view) as ConstraintLayout? == null) return@run
            missingId = R.id.btn_close
            val btnClose = com.bumptech.glide.d_2.o(R.id.btn_close, view) as ImageView? ?: return@run
            missingId = R.id.edt_text
            val edtText = com.bumptech.glide.d_2.o(R.id.edt_text, view) as EditText? ?: return@run
            missingId = R.id.gravity_center
            val gravityCenter = com.bumptech.glide.d_2.o(R.id.gravity_center, view) as ImageView? ?: return@run
            missingId = R.id.gravity_end
            val gravityEnd = com.bumptech.glide.d_2.o(R.id.gravity_end, view) as ImageView? ?: return@run
            missingId = R.id.gravity_start
            val gravityStart = com.bumptech.glide.d_2.o(R.id.gravity_start, view) as ImageView? ?: return@run
            missingId = R.id.ll_bottom_keyboard
            val bottomKeyboard =
                com.bumptech.glide.d_2.o(R.id.ll_bottom_keyboard, view) as ConstraintLayout? ?: return@run
            missingId = R.id.ll_bottom_list
            val bottomList = com.bumptech.glide.d_2.o(R.id.ll_bottom_list, view) as ConstraintLayout? ?: return@run
            missingId = R.id.rcv_styles
            val rcvStyles = com.bumptech.glide.d_2.o(R.id.rcv_styles, view) as EpoxyRecyclerView? ?: return@run
            missingId = R.id.rcv_styles_short
            val rcvStylesShort =
                com.bumptech.glide.d_2.o(R.id.rcv_styles_short, view) as EpoxyRecyclerView? ?: return@run
            missingId = R.id.slider_text_size
            val sliderTextSize = com.bumptech.glide.d_2.o(R.id.slider_text_size, view) as Slider? ?: return@run
            missingId = R.id.toolbar
            if (com.bumptech.glide.d_2.o(R.id.toolbar, view) as Toolbar? == null) return@run
            missingId = R.id.tv_all_styles
            if (com.bumptech.glide.d_2.o(R.id.tv_all_styles, view) as TextView? == null) return@run
            missingId = R.id.tv_cancel
            val tvCancel = com.bumptech.glide.d_2.o(R.id.tv_cancel, view) as TextView? ?: return@run
            missingId = R.id.tv_done
            val tvDone = com.bumptech.glide.d_2.o(R.id.tv_done, view) as TextView? ?: return@run

            // The layout's root must be a ConstraintLayout, or this cast fails.
            val root = view as ConstraintLayout
            binding = AddTextViews().also {
                it.code = btnClose
                it.opacity = edtText
                it.primary = gravityCenter
                it.secondary = gravityEnd
                it.tertiary = gravityStart
                it.scale = bottomKeyboard
                it.rotation = bottomList
                it.offset = rcvStyles
                it.blur = rcvStylesShort
                it.hue = sliderTextSize
                it.brightness = tvCancel
                it.saturation = tvDone
            }
            return root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        // Makes the dialog fill the screen. This runs on every start and applies the selected
        // style's background color again. It returns without effect when no
        // dialog is shown.
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setWindowBackgroundColor(selectedStyle.backgroundColor)
    }

    /**
     * Runs after onCreateView has filled binding. Each button and each style list forwards to
     * AddTextClickHandler with its own index: 0 to 5 for the cancel, done, close and three gravity
     * buttons, 6 for the short list and 7 for the grid.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Configure button and slider listeners
        (binding.brightness as TextView).setDebouncedClickListener { AddTextClickHandler(this, 0)(it) }
        (binding.saturation as TextView).setDebouncedClickListener { AddTextClickHandler(this, 1)(it) }
        (binding.code as ImageView).setDebouncedClickListener { AddTextClickHandler(this, 2)(it) }
        (binding.primary as ImageView).setDebouncedClickListener { AddTextClickHandler(this, 3)(it) }
        (binding.tertiary as ImageView).setDebouncedClickListener { AddTextClickHandler(this, 4)(it) }
        (binding.secondary as ImageView).setDebouncedClickListener { AddTextClickHandler(this, 5)(it) }

        // The text takes the slider's value as its size in sp.
        (binding.hue as Slider).addOnChangeListener { _, value, _ -> editText.textSize = value }

        // Text input monitoring
        // Focusing the field again (the edit button) brings the keyboard bar back in place of the
        // style list.
        editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                (binding.scale as View).visibility = View.VISIBLE
                (binding.rotation as View).visibility = View.GONE
            }
        }

        // Build and display styles
        (binding.blur as EpoxyRecyclerView).setItemSpacingDp(8)

        // The short list takes at most the first nine styles: with five styles it uses subList(0,
        // 5), with twenty subList(0, 9). subList returns a view backed by styleList.
        val controller = textController
        controller.items = styleList.subList(0, min(9, styleList.size))
        textController.selectedId = selectedStyle.id
        textController.callbacks = { AddTextClickHandler(this, 6)(it) }
        // "See all" hides the keyboard and swaps the short list for the full grid.
        textController.seeAllCallback = {
            KeyboardUtils.hideKeyboard(editText)
            lifecycleScope.launch { switchStylePanel(this@AddTextDialogFragment) }
            Firebase.analytics.logEvent("SNAP_BG_TEXT_EDITOR_CLICK_SHOW_ALL", Bundle())
        }
        (binding.blur as EpoxyRecyclerView).setController(textController)

        // Grid support for all styles
        (binding.offset as EpoxyRecyclerView).setItemSpacingDp(8)

        // Four columns, so the full grid lays styles out in rows of four.
        val mLayoutManager = GridLayoutManager(requireContext(), 4)
        (binding.offset as EpoxyRecyclerView).layoutManager = mLayoutManager

        // Both controllers get the same selectedId, so the highlighted style matches in the short
        // list and the grid.
        allStyleController.items = styleList
        allStyleController.selectedId = selectedStyle.id
        allStyleController.callbacks = { AddTextClickHandler(this, 7)(it) }
        (binding.offset as EpoxyRecyclerView).setController(allStyleController)

        // Initialize view with selected style properties
        ViewBindings.bindTextItem(editText, selectedStyle)
        // The color is set after bindTextItem, with the hint at alpha 85, the same way
        // applySelectedStyle sets it.
        val textColor = selectedStyle.textColor
        editText.setTextColor(textColor)
        editText.setHintTextColor(ColorUtils.setAlphaComponent(textColor, 85))

        val slider = binding.hue as Slider
        // Material's Slider throws when its value lies outside valueFrom..valueTo, so the range is
        // widened first. With valueTo 100 and a style size of 120, valueTo becomes 120 and the
        // value 120 fits. The range is only widened here.
        when {
            selectedStyle.textSize > slider.valueTo ->
                slider.valueTo = selectedStyle.textSize

            selectedStyle.textSize < slider.valueFrom ->
                slider.valueFrom = selectedStyle.textSize
        }

        slider.value = selectedStyle.textSize
        updateGravity(selectedStyle.gravity)
        setWindowBackgroundColor(selectedStyle.backgroundColor)

        // With open_all_style set, the dialog opens on the style list with the field disabled.
        // Otherwise the field takes focus, which through the focus listener shows the keyboard
        // bar, and the soft keyboard is requested.
        if (openAllStyle) {
            finishEditing()
        } else {
            lifecycleScope.launch {
                editText.requestFocus()
                requireContext().getSystemService(InputMethodManager::class.java)
                    ?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }
        }
        Analytics.get().logEvent("SNAP_BG_TEXT_EDITOR_LAUNCH", Bundle())
    }

    /**
     * Applies gravity to the field and marks at most one alignment button. Start and end compare
     * only the relative horizontal bits, so START combined with CENTER_VERTICAL selects the start
     * button. Center needs gravity to equal Gravity.CENTER exactly, so CENTER_HORIZONTAL alone, or
     * absolute LEFT or RIGHT, selects none. The cursor then moves to the end of the text.
     */
    fun updateGravity(gravity: Int) {
        editText.setGravity(gravity)
        val horizontalGravity = gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK
        (binding.tertiary as ImageView).setSelected(horizontalGravity == Gravity.START)
        (binding.primary as ImageView).setSelected(gravity == Gravity.CENTER)
        (binding.secondary as ImageView).setSelected(horizontalGravity == Gravity.END)
        editText.setSelection(editText.length())
    }

    /**
     * Hides the keyboard and disables the field so it cannot take focus, then shows the style list
     * in place of the keyboard bar. The focus listener in onViewCreated reverses the swap once the
     * field is focused again.
     */
    fun finishEditing() {
        KeyboardUtils.hideKeyboard(editText)
        editText.clearFocus()
        editText.isEnabled = false
        lifecycleScope.launch {
            (binding.scale as View).visibility = View.GONE
            (binding.rotation as View).visibility = View.VISIBLE
        }
    }

    /**
     * ColorDrawable.setAlpha scales the color's own alpha: an opaque color ends at 200 of 255, and
     * a color at alpha 128 ends near 100. It needs a shown dialog with a window, since the !!
     * throws otherwise.
     */
    fun setWindowBackgroundColor(color: Int) {
        val window = dialog?.window
        window!!.setBackgroundDrawable(ColorDrawable(color).apply {
            alpha = 200
        })
    }

    companion object
}
