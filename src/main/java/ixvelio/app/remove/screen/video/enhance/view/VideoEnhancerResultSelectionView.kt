package ixvelio.app.remove.screen.video.enhance.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.media.ui.PlayerMode
import app.media.ui.SelectionClickAction
import ixvelio.app.remove.R

/**
 * The option row under the video enhancer's result: the original, the comparison under the slider
 * and the enhanced result. A tap selects that option (see SelectionClickAction) and hands its
 * [PlayerMode] to the option change listener. The original and result options stay hidden until
 * the result video is there.
 */
class VideoEnhancerResultSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** The option views, one per [PlayerMode]. */
    class ResultViews(
        val beforeView: TextView,
        val compareView: TextView,
        val afterView: TextView,
    )

    val resultViews: ResultViews

    /** The option selected last; COMPARE until another one is picked. */
    var selectedMode: PlayerMode = PlayerMode.COMPARE
        private set

    private var onOptionChangeListener: ((PlayerMode) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        resultViews = ResultViews(
            beforeView = addOption(R.string.video_enhancer_option_original),
            compareView = addOption(R.string.video_enhancer_option_compare),
            afterView = addOption(R.string.video_enhancer_option_result),
        )
        resultViews.beforeView.visibility = View.GONE
        resultViews.afterView.visibility = View.GONE
        resultViews.beforeView.setOnClickListener { SelectionClickAction(this, 0)(it) }
        resultViews.compareView.setOnClickListener { SelectionClickAction(this, 1)(it) }
        resultViews.afterView.setOnClickListener { SelectionClickAction(this, 2)(it) }
        showSelection()
    }

    private fun addOption(textRes: Int): TextView {
        val option = TextView(context)
        option.setText(textRes)
        option.gravity = Gravity.CENTER
        option.compoundDrawablePadding = (4 * resources.displayMetrics.density).toInt()
        val padding = (12 * resources.displayMetrics.density).toInt()
        option.setPadding(padding, padding, padding, padding)
        addView(option, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        return option
    }

    /**
     * Called with the mode of each option the user (or [setSelection]) picks.
     */
    fun setOnOptionChangeListener(listener: (PlayerMode) -> Unit) {
        onOptionChangeListener = listener
    }

    /**
     * Marks the option of [mode] as selected and tells the listener.
     */
    fun setSelection(mode: PlayerMode) {
        selectedMode = mode
        showSelection()
        onOptionChangeListener?.invoke(mode)
    }

    /**
     * Shows [iconRes] (the quality the video was enhanced to) beside the result option.
     */
    fun setQualityIcon(@DrawableRes iconRes: Int) {
        resultViews.afterView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
    }

    private fun showSelection() {
        val views = listOf(
            PlayerMode.ORIGIN to resultViews.beforeView,
            PlayerMode.COMPARE to resultViews.compareView,
            PlayerMode.ENHANCE to resultViews.afterView,
        )
        for ((mode, view) in views) {
            val selected = mode == selectedMode
            view.isSelected = selected
            view.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (selected) R.color.video_enhancer_option_selected else R.color.video_enhancer_option_normal,
                )
            )
        }
    }
}
