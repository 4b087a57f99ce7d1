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
import com.google.android.material.button.MaterialButton
import ixvelio.app.remove.R

/**
 * The strip shown under a pro preset for users without premium: a diamond, a "Pro" title and an
 * Unlock button that opens the premium flow set with [setUnlockButtonClickListener].
 */
class ProPresetBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val unlockButton: MaterialButton

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(dp(16), dp(8), dp(16), dp(8))
        setBackgroundColor(Color.parseColor("#FFF8E1"))

        addView(ImageView(context).apply { setImageResource(R.drawable.im_pro_diamond_small) },
            LayoutParams(dp(24), dp(24)).apply { marginEnd = dp(8) })

        addView(TextView(context).apply {
            setText(R.string.pro_preset_banner_title_pro_filter)
            setTextColor(Color.parseColor("#212121"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))

        unlockButton = MaterialButton(context).apply {
            setText(R.string.common_unlock)
            isAllCaps = false
        }
        addView(unlockButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setUnlockButtonClickListener(listener: View.OnClickListener?) {
        unlockButton.setOnClickListener(listener)
    }

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()
}
