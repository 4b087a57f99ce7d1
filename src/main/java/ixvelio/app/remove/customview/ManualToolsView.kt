package ixvelio.app.remove.customview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.brush.BrushType
import app.remove.ui.ManualToolsClickListener
import brush.BrushTool
import com.google.android.material.slider.Slider
import ixvelio.app.remove.R

/**
 * The manual tools panel of the remove-object screen: a Brush / Lasso tab, the plus and minus
 * toggles of the chosen tab, the restore toggle and the brush size slider. The chosen tool is
 * reported through [onToolChanged], a tab tap through [onTabChanged], the restore toggle through
 * [onBrushTypeChanged], slider moves through [sliderChangeListener] and drag start/stop through
 * [onBrushSizeChanged].
 */
class ManualToolsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** The tool toggles: c plus brush, b minus brush, f plus lasso, e minus lasso. */
    class ToolToggles(val b: View, val c: View, val e: View, val f: View)

    val toolToggles: ToolToggles

    val slider: Slider

    /** Called with (true, size) on every slider value change. */
    var sliderChangeListener: ((Boolean, Int) -> Unit)? = null

    /** Called with (true, size) when a slider drag starts and (false, size) when it stops. */
    var onBrushSizeChanged: ((Boolean, Int) -> Unit)? = null

    /** Called with the tool the toggles and the tab now select. */
    var onToolChanged: ((BrushTool) -> Unit)? = null

    /** Called with the tab tapped: 1 for the lasso, 2 for the brush. */
    var onTabChanged: ((Int) -> Unit)? = null

    /** Called with [BrushType.RESTORE] when the restore toggle turns on, [BrushType.BRUSH] when off. */
    var onBrushTypeChanged: ((BrushType) -> Unit)? = null

    var tool: BrushTool = BrushTool.BRUSH_PLUS
        private set

    private var lassoTab = false
    private val brushTab: TextView
    private val lassoTabView: TextView

    init {
        orientation = VERTICAL
        val padding = dp(8)
        setPadding(padding, padding, padding, padding)

        val tabs = LinearLayout(context).apply { gravity = Gravity.CENTER }
        brushTab = tabLabel(R.string.remove_object_tool_brush) { selectTab(false); onTabChanged?.invoke(2) }
        lassoTabView = tabLabel(R.string.remove_object_tool_lasso) { selectTab(true); onTabChanged?.invoke(1) }
        tabs.addView(brushTab, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        tabs.addView(lassoTabView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(tabs, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        val toggles = LinearLayout(context).apply { gravity = Gravity.CENTER }
        val plusBrush = toggle(android.R.drawable.ic_input_add)
        val minusBrush = toggle(android.R.drawable.ic_delete)
        val plusLasso = toggle(android.R.drawable.ic_input_add)
        val minusLasso = toggle(android.R.drawable.ic_delete)
        for (view in listOf(plusBrush, minusBrush, plusLasso, minusLasso)) {
            toggles.addView(view, LayoutParams(dp(48), dp(48)))
        }
        // The restore toggle stands in both tabs: on, strokes bring the original back.
        val restore = toggle(android.R.drawable.ic_menu_revert)
        restore.contentDescription = context.getString(R.string.remove_object_tool_restore)
        restore.setOnClickListener {
            restore.isSelected = !restore.isSelected
            restore.setBackgroundColor(if (restore.isSelected) Color.parseColor("#332962FF") else Color.TRANSPARENT)
            onBrushTypeChanged?.invoke(if (restore.isSelected) BrushType.RESTORE else BrushType.BRUSH)
        }
        toggles.addView(restore, LayoutParams(dp(48), dp(48)))
        addView(toggles, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        toolToggles = ToolToggles(b = minusBrush, c = plusBrush, e = minusLasso, f = plusLasso)
        plusBrush.isSelected = true
        plusLasso.isSelected = true
        plusBrush.setOnClickListener(ManualToolsClickListener(this, 0))
        minusBrush.setOnClickListener(ManualToolsClickListener(this, 1))
        plusLasso.setOnClickListener(ManualToolsClickListener(this, 2))
        minusLasso.setOnClickListener(ManualToolsClickListener(this, 3))

        slider = Slider(context).apply {
            valueFrom = 10f
            valueTo = 150f
            value = 70f
        }
        slider.addOnChangeListener { _, value, _ -> sliderChangeListener?.invoke(true, value.toInt()) }
        slider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {
                onBrushSizeChanged?.invoke(true, slider.value.toInt())
            }

            override fun onStopTrackingTouch(slider: Slider) {
                onBrushSizeChanged?.invoke(false, slider.value.toInt())
            }
        })
        addView(slider, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        selectTab(false)
    }

    /** Shows the pair of the chosen tab and reports the tool it selects. */
    fun selectTab(lasso: Boolean) {
        lassoTab = lasso
        brushTab.isSelected = !lasso
        lassoTabView.isSelected = lasso
        for (tab in listOf(brushTab, lassoTabView)) {
            tab.setTextColor(if (tab.isSelected) Color.parseColor("#2962FF") else Color.parseColor("#757575"))
        }
        toolToggles.c.visibility = if (lasso) View.GONE else View.VISIBLE
        toolToggles.b.visibility = if (lasso) View.GONE else View.VISIBLE
        toolToggles.f.visibility = if (lasso) View.VISIBLE else View.GONE
        toolToggles.e.visibility = if (lasso) View.VISIBLE else View.GONE
        updateTool()
    }

    /** Reads the toggles of the current tab, marks the selected ones and reports the tool. */
    fun updateTool() {
        tool = if (lassoTab) {
            if (toolToggles.e.isSelected) BrushTool.LASSO_MINUS else BrushTool.LASSO_PLUS
        } else {
            if (toolToggles.b.isSelected) BrushTool.BRUSH_MINUS else BrushTool.BRUSH_PLUS
        }
        for (view in listOf(toolToggles.b, toolToggles.c, toolToggles.e, toolToggles.f)) {
            view.setBackgroundColor(if (view.isSelected) Color.parseColor("#332962FF") else Color.TRANSPARENT)
        }
        onToolChanged?.invoke(tool)
    }

    private fun tabLabel(textRes: Int, onClick: () -> Unit): TextView = TextView(context).apply {
        setText(textRes)
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        setPadding(dp(8), dp(8), dp(8), dp(8))
        setOnClickListener { onClick() }
    }

    private fun toggle(iconRes: Int): ImageView = ImageView(context).apply {
        setImageResource(iconRes)
        scaleType = ImageView.ScaleType.CENTER
    }

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()
}
