package ixvelio.app.remove.customview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import brush.BrushTool

/**
 * The row of brush tools under the remove-object canvas, one label per [BrushTool]; the tool set
 * with [setMode] is shown as selected.
 */
class BottomToolsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val toolViews = LinkedHashMap<BrushTool, TextView>()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        val padding = dp(8)
        setPadding(padding, padding, padding, padding)
        for (tool in BrushTool.values()) {
            val label = TextView(context).apply {
                text = labelOf(tool)
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                setPadding(padding, padding, padding, padding)
            }
            toolViews[tool] = label
            addView(label, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    /** Marks [tool] as the selected one and every other tool as not selected. */
    fun setMode(tool: BrushTool) {
        for ((each, view) in toolViews) {
            val selected = each == tool
            view.isSelected = selected
            view.setTextColor(if (selected) Color.parseColor("#2962FF") else Color.parseColor("#757575"))
        }
    }

    /** "LASSO_PLUS" reads as "Lasso plus". */
    private fun labelOf(tool: BrushTool): String =
        tool.name.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()
}
