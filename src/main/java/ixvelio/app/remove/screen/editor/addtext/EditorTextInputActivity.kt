/*
 * Edits one piece of text and its style. The text comes from the launching intent, and each tab of
 * the main tab bar shows one panel of controls. Every control change goes to the view model, and
 * its state flow is collected back into the sliders and the color and font lists. The binding is
 * assigned first in onCreate, before any view is touched. The companion's extraBottomSpace only
 * affects the layout if it is set before onCreate runs. Done saves the text through the view
 * model, then returns what the store holds.
 */
package ixvelio.app.remove.screen.editor.addtext

import android.content.Intent
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.colorpicker.ColorPickerDialogFragment
import app.colorpicker.ColorPickerResultListener
import com.google.android.material.slider.Slider
import com.google.android.material.tabs.TabLayout
import ixvelio.app.remove.databinding.DialogFragmentTextInputBinding
import extensions.launchOnLifecycle
import kotlinx.coroutines.launch
import ixvelio.app.remove.screen.editor.addtext.input.EditorTextInputView
import ixvelio.app.remove.screen.editor.addtext.input.TextColorEpoxyController
import util.dpToPx

/**
 * Implements the view callbacks onColorSelected, onCancel and showColorPicker alongside the
 * activity lifecycle.
 */
class EditorTextInputActivity : AppCompatActivity(), EditorTextInputView {
    // Height of the soft keyboard, updated on every global layout pass
    var keyboardHeight = 0
    /**
     * Assigned as the first step of onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogFragmentTextInputBinding
    /**
     * The lazy is unsynchronized, so it must be read on the main thread only. The provider is
     * scoped to this activity, so the same view model survives a configuration change.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[EditorTextInputViewModel::class.java]
    }

    /**
     * Each color list has its own controller whose selection goes to a different update call. In
     * the code here, only this one is told its selected item from state.
     */
    val colorController by lazy {
        TextColorEpoxyController(this).apply {
            setCallbacks(
                onColorSelected = { id ->
                    viewModel.updateColor(id)
                },
            )
        }
    }

    /**
     * Feeds rvStrokeColor; a picked id goes to updateStrokeColor.
     */
    val strokeColorController by lazy {
        TextColorEpoxyController(this).apply {
            setCallbacks(
                onColorSelected = { id ->
                    viewModel.updateStrokeColor(id)
                },
            )
        }
    }

    /**
     * Feeds rvShadowColor; a picked id goes to updateShadowColor.
     */
    val shadowColorController by lazy {
        TextColorEpoxyController(this).apply {
            setCallbacks(
                onColorSelected = { id ->
                    viewModel.updateShadowColor(id)
                },
            )
        }
    }

    /**
     * Built without callbacks; onCreate attaches the swap callback before the controller is set on
     * rvFonts.
     */
    val fontController by lazy {
        FontEpoxyController()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is laid out behind the system bars, so insets must be handled by the views
        // themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = DialogFragmentTextInputBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val value = intent.getStringExtra(PARAM_VALUE) ?: ""
        binding.edtText.setText(value)
        // Places the cursor at the end of the text, e.g. "Hello" gives selection 5; a missing
        // extra gives 0.
        binding.edtText.setSelection((intent.getStringExtra(PARAM_VALUE) ?: "").length)
        binding.rvColor.setController(colorController)
        binding.rvColor.setItemSpacingDp(8)

        // The tab content height becomes 16dp converted to pixels plus extraBottomSpace, which is
        // treated as pixels. For example, at density 2 with extraBottomSpace 100, that is 32 + 100
        // = 132 px.
        if (extraBottomSpace > 0) {
            binding.textStyleContainer.isVisible = true

            binding.tabContent.updateLayoutParams<ConstraintLayout.LayoutParams> {
                this.height = dpToPx(16.0f) + extraBottomSpace
            }
        }
        val rootView = binding.rootView
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            rootView.getWindowVisibleDisplayFrame(rect)
            // With a 2400 px root and a visible frame ending at 1500, this stores 900; with no
            // keyboard the two match and it stores 0.
            keyboardHeight = rootView.rootView.height - rect.bottom
        }
        // Installing a listener replaces the default inset dispatch, so calling the view's own
        // onApplyWindowInsets keeps the default handling.
        binding.tabContent.setOnApplyWindowInsetsListener { v, insets ->
            v.onApplyWindowInsets(insets)
        }

        // Each position 0 to 5 shows exactly one panel. The five panels hidden with isInvisible
        // keep their layout space, while lineHeightSlider is removed from layout when hidden. A
        // null tab or any other position changes nothing.
        binding.tabLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    when (tab?.position) {
                        0 -> {
                            binding.textLayout.isInvisible = false
                            binding.rvColor.isInvisible = true
                            binding.rvFonts.isInvisible = true
                            binding.strokeLayout.isInvisible = true
                            binding.shadowLayout.isInvisible = true
                            binding.lineHeightSlider.isVisible = false
                        }
                        1 -> {
                            binding.textLayout.isInvisible = true
                            binding.rvColor.isInvisible = false
                            binding.rvFonts.isInvisible = true
                            binding.strokeLayout.isInvisible = true
                            binding.shadowLayout.isInvisible = true
                            binding.lineHeightSlider.isVisible = false
                        }

                        2 -> {
                            binding.textLayout.isInvisible = true
                            binding.rvColor.isInvisible = true
                            binding.rvFonts.isInvisible = false
                            binding.strokeLayout.isInvisible = true
                            binding.shadowLayout.isInvisible = true
                            binding.lineHeightSlider.isVisible = false
                        }

                        3 -> {
                            binding.textLayout.isInvisible = true
                            binding.rvColor.isInvisible = true
                            binding.rvFonts.isInvisible = true
                            binding.strokeLayout.isInvisible = false
                            binding.shadowLayout.isInvisible = true
                            binding.lineHeightSlider.isVisible = false
                        }

                        4 -> {
                            binding.textLayout.isInvisible = true
                            binding.rvColor.isInvisible = true
                            binding.rvFonts.isInvisible = true
                            binding.strokeLayout.isInvisible = true
                            binding.shadowLayout.isInvisible = false
                            binding.lineHeightSlider.isVisible = false
                        }

                        5 -> {
                            binding.textLayout.isInvisible = true
                            binding.rvColor.isInvisible = true
                            binding.rvFonts.isInvisible = true
                            binding.strokeLayout.isInvisible = true
                            binding.shadowLayout.isInvisible = true
                            binding.lineHeightSlider.isVisible = true
                        }
                    }
                }

                // Unselect and reselect do nothing, so reselecting a tab never reapplies panel
                // visibility.
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            },
        )
        // The listener is added first so this selection runs it. An out-of-range index gives null,
        // and then nothing is selected. If the requested tab is already selected, TabLayout
        // reports a reselection, which is ignored, so the panels keep their inflated visibility.
        binding.tabLayout.getTabAt(intent.getIntExtra(PARAM_TAB_POSITION, 0))?.select()
        fontController.setCallbacks(
            onSwapListener = { font, fontPosition ->
                viewModel.updateFont(font, fontPosition)
            },
        )
        // Fonts are shown four per row, scrolling vertically.
        val displayMode = GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false)
        binding.rvFonts.layoutManager = displayMode
        binding.rvFonts.setItemSpacingDp(8)
        binding.rvFonts.setController(fontController)
        // The sub-tabs switch between spacing (0), alignment (1) and bold/italic/underline/strike
        // buttons (2), using GONE for hidden ones. Position 2 also covers the container that
        // onCreate may already have shown.
        binding.textStyleTabLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    when (tab?.position) {
                        0 -> {
                            binding.spacingSlider.isVisible = true
                            binding.alignLayout.isVisible = false
                            binding.textStyleContainer.isVisible = false
                        }
                        1 -> {
                            binding.spacingSlider.isVisible = false
                            binding.alignLayout.isVisible = true
                            binding.textStyleContainer.isVisible = false
                        }
                        2 -> {
                            binding.spacingSlider.isVisible = false
                            binding.alignLayout.isVisible = false
                            binding.textStyleContainer.isVisible = true
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            },
        )
        // The slider value is divided by 10 before it is stored, e.g. 25 becomes 2.5.
        binding.spacingSlider.addOnChangeListener(
            Slider.OnChangeListener { _, value, _ ->
                viewModel.updateSpaceValue(value / 10)
            },
        )
        // Only the positions 0, 10, 20, 30 and 40 get fixed labels; any other value shows an empty
        // label.
        binding.lineHeightSlider.setLabelFormatter {
            when (it) {
                0f -> "0.14"
                10f -> "0.1"
                20f -> "0.6"
                30f -> "1.0"
                40f -> "1.4"
                else -> ""
            }
        }
        // Divided by 10 here and multiplied by 10 in the state collector, so 30 goes to 3.0 and
        // back to 30.
        binding.lineHeightSlider.addOnChangeListener { _, value, _ ->
            viewModel.updateLineHeight((value / 10))
        }
        binding.alignLeft.setOnClickListener {
            viewModel.updateAlign(Gravity.LEFT)
        }
        binding.alignRight.setOnClickListener {
            viewModel.updateAlign(Gravity.RIGHT)
        }
        binding.alignCenter.setOnClickListener {
            viewModel.updateAlign(Gravity.CENTER)
        }
        // toInt truncates, e.g. 54.7 becomes 54.
        binding.textOpacitySlider.addOnChangeListener { _, value, _ ->
            viewModel.updateTextOpacity(value.toInt())
        }
        // One update call receives both Typeface styles and Paint flags. Their values (1, 2, 8,
        // 16) do not overlap, so the view model can tell them apart.
        binding.textBold.setOnClickListener {
            viewModel.updateTextStyleStyle(Typeface.BOLD)
        }
        binding.textItalic.setOnClickListener {
            viewModel.updateTextStyleStyle(Typeface.ITALIC)
        }
        binding.textUnderLine.setOnClickListener {
            viewModel.updateTextStyleStyle(Paint.UNDERLINE_TEXT_FLAG)
        }
        binding.textStrikeThrough.setOnClickListener {
            viewModel.updateTextStyleStyle(Paint.STRIKE_THRU_TEXT_FLAG)
        }
        binding.rvStrokeColor.setItemSpacingDp(8)
        binding.rvStrokeColor.setController(strokeColorController)

        binding.strokeOpacitySlider.addOnChangeListener { _, value, _ ->
            viewModel.updateStrokeOpacity(value.toInt())
        }
        // Size is passed as the raw float, with no scaling.
        binding.strokeSizeSlider.addOnChangeListener { _, value, _ ->
            viewModel.updateStrokeSize(value)
        }
        binding.rvShadowColor.setItemSpacingDp(8)
        binding.rvShadowColor.setController(shadowColorController)
        binding.shadowOpacitySlider.addOnChangeListener { _, value, _ ->
            viewModel.updateShadowOpacity(value.toInt())
        }
        binding.shadowBlurSlider.addOnChangeListener { _, value, _ ->
            viewModel.updateShadowBlur(value)
        }
        // Angle is truncated to a whole number, as opacity is.
        binding.shadowAngleSlider.addOnChangeListener { _, value, _ ->
            viewModel.updateShadowAngle(value.toInt())
        }
        binding.shadowDistanceSlider.addOnChangeListener { _, value, _ ->
            viewModel.updateShadowDistance(value)
        }
        // The keyboard is requested only when the text tab (position 0, also the default) is the
        // one opened. The view is focused before showSoftInput, which needs a focused target.
        if (intent.getIntExtra(PARAM_TAB_POSITION, 0) == 0) {
            lifecycleScope.launch {
                binding.edtText.requestFocus()
                getSystemService(InputMethodManager::class.java)
                    ?.showSoftInput(binding.edtText, InputMethodManager.SHOW_IMPLICIT)
            }
        }
        // The text is stored before finishing, and the stored text and style go back as the
        // "text_value" and "text_style" extras the editor reads.
        binding.btnDone.setOnClickListener {
            // Must run before the result is built, because the extras read back from
            // EditorTextInputStore, not from the edit box.
            viewModel.saveToStore(binding.edtText.text.toString())
            setResult(RESULT_OK, Intent().putExtra(PARAM_VALUE, EditorTextInputStore.text).putExtra("text_style", EditorTextInputStore.style))
            finish()
        }
        launchOnLifecycle {
            // Each emission writes the state into the color selection and every slider, so the
            // controls follow the view model rather than keeping their own values.
            viewModel.state.collect {
                colorController.setSelectedItem(it.selectedTextColorId)
                binding.spacingSlider.value = it.textSpace
                binding.textOpacitySlider.value = it.textOpacity.toFloat()
                binding.strokeOpacitySlider.value = it.strokeOpacity.toFloat()
                binding.strokeSizeSlider.value = it.strokeSize
                binding.shadowAngleSlider.value = it.shadowAngle.toFloat()
                binding.shadowBlurSlider.value = it.shadowBlur
                binding.shadowOpacitySlider.value = it.shadowOpacity.toFloat()
                binding.lineHeightSlider.value = (it.lineHeight * 10).toFloat()
            }
        }
        launchOnLifecycle {
            // The font list is collected separately so font data reaches the grid controller on
            // its own.
            viewModel.state.collect {
                fontController.setData(it.list)
            }
        }
    }

    /**
     * A color arriving as a string through the view interface goes to the same updateColor as the
     * list selection.
     */
    override fun onColorSelected(color: String) {
        viewModel.updateColor(color)
    }

    /**
     * Cancel leaves the state unchanged.
     */
    override fun onCancel() {
    }

    override fun showColorPicker() {
        val fragmentManager = supportFragmentManager
        val resultKey = "color_picker"
        // Registered with this activity as lifecycle owner, so results are delivered only while it
        // is at least started. Registering again under the same key replaces the earlier listener.
        fragmentManager.setFragmentResultListener(
            resultKey,
            this,
            ColorPickerResultListener(0, ColorHexHandler(this, 0)),
        )
        val dialog =
            ColorPickerDialogFragment()
        // Shown with a null tag, so the dialog cannot be looked up by tag later.
        dialog.show(fragmentManager, null)
    }

    companion object {
        /**
         * Extra keys used both for the incoming text and for the returned result.
         */
        const val PARAM_VALUE = "text_value"
        const val PARAM_TAB_POSITION = "tab_position"

        /**
         * Static and shared by every instance; it keeps its value across launches until changed.
         */
        var extraBottomSpace = 0
    }
}
