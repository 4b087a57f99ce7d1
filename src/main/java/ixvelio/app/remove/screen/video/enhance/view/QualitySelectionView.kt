package ixvelio.app.remove.screen.video.enhance.view

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.media.ui.QualityClickHandler
import app.media.ui.QualityLevel
import extensions.setOnClickDebounced
import ixvelio.app.remove.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The quality choice of the video enhancer's editor: Full HD or 2K, one of them selected. Full HD
 * is selected at first.
 */
class QualitySelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** The selected quality. */
    var selectedQuality: QualityLevel = QualityLevel.QUALITY_FHD
        private set

    private val mutableQuality = MutableStateFlow(selectedQuality.value)

    /** The value of the selected quality ("FHD" or "2K"), for the task and the analytics. */
    val currentQuality: StateFlow<String> = mutableQuality.asStateFlow()

    private val fhdOption: TextView
    private val twoKOption: TextView

    init {
        orientation = HORIZONTAL
        // A click on an option goes through QualityClickHandler: kind 0 is Full HD, 1 is 2K.
        fhdOption = addOption(R.string.common_fhd_quality, QualityClickHandler(this, 0))
        twoKOption = addOption(R.string.common_2k_quality, QualityClickHandler(this, 1))
        select(selectedQuality)
    }

    private fun addOption(textId: Int, onClick: (android.view.View) -> Unit): TextView {
        val option = AppCompatTextView(context)
        option.setText(textId)
        option.gravity = Gravity.CENTER
        val padding = (12 * resources.displayMetrics.density).toInt()
        option.setPadding(padding, padding, padding, padding)
        option.setOnClickDebounced(onClick)
        addView(option, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        return option
    }

    /**
     * Selects [quality] and publishes it on [currentQuality]. An option turned off by
     * [setMinQuality] cannot be selected.
     */
    fun selectAndNotify(quality: QualityLevel) {
        if (!optionOf(quality).isEnabled) return
        select(quality)
        mutableQuality.value = quality.value
    }

    /**
     * Offers only the qualities at least as large as the video: a video above Full HD (longer
     * side over 1920 or shorter side over 1080) gets 2K, and Full HD is turned off.
     */
    fun setMinQuality(resolution: Size) {
        val longSide = maxOf(resolution.width, resolution.height)
        val shortSide = minOf(resolution.width, resolution.height)
        val aboveFullHd = longSide > 1920 || shortSide > 1080
        fhdOption.isEnabled = !aboveFullHd
        fhdOption.alpha = if (aboveFullHd) 0.4f else 1f
        if (aboveFullHd) selectAndNotify(QualityLevel.QUALITY_2K)
    }

    private fun optionOf(quality: QualityLevel): TextView =
        if (quality == QualityLevel.QUALITY_FHD) fhdOption else twoKOption

    private fun select(quality: QualityLevel) {
        selectedQuality = quality
        // The selected option is drawn bold on a light background, the other plain.
        for (option in listOf(fhdOption, twoKOption)) {
            val selected = option === optionOf(quality)
            option.isSelected = selected
            option.setTypeface(null, if (selected) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL)
            option.setBackgroundColor(if (selected) 0xFFE3F2FD.toInt() else 0x00000000)
            option.setTextColor(if (selected) 0xFF0D47A1.toInt() else 0xFF424242.toInt())
        }
    }
}
