package ixvelio.app.remove.customview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import ixvelio.app.remove.R

/**
 * A pill with the Super Erase label and its on/off switch. A tap anywhere on the pill toggles the
 * switch; every toggle by the user is reported through [setOnSwitchClickListener].
 */
class SuperEraseSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** The pill's child views. */
    class Binding(
        val root: LinearLayout,
        val icon: ImageView,
        val label: TextView,
        val switchCompat: SwitchCompat
    ) {
        /** The view a tap on the pill is passed on to: the switch itself. */
        val child: View get() = switchCompat
    }

    val binding: Binding

    private var onSwitchClick: ((Boolean) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(dp(12), dp(4), dp(4), dp(4))
        background = GradientDrawable().apply {
            cornerRadius = dp(20).toFloat()
            setColor(Color.parseColor("#CC212121"))
        }

        val icon = ImageView(context).apply { setImageResource(R.drawable.ic_pro_value_super_eraser) }
        addView(icon, LayoutParams(dp(20), dp(20)).apply { marginEnd = dp(6) })

        val label = TextView(context).apply {
            setText(R.string.setting_label_super_erase)
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        val switchCompat = SwitchCompat(context)
        addView(switchCompat, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            marginStart = dp(4)
        })

        binding = Binding(this, icon, label, switchCompat)

        // The switch toggles itself before its click listener runs, so the listener gets the new
        // state.
        switchCompat.setOnClickListener { onSwitchClick?.invoke(switchCompat.isChecked) }
        setOnClickListener { (binding.child as SwitchCompat).performClick() }
    }

    /** Called with the switch's new state each time the user toggles it. */
    fun setOnSwitchClickListener(listener: (Boolean) -> Unit) {
        onSwitchClick = listener
    }

    /** Sets the switch without telling the listener, which hears only the user's toggles. */
    fun setSuperEraseChecked(checked: Boolean) {
        binding.switchCompat.isChecked = checked
    }

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()
}
