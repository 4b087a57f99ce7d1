/*
 * Moves a progress indicator on each animator frame: the animated fraction slides a bar whose
 * width is percent of the view's width.
 */
package app.remove.ui

import android.animation.ValueAnimator
import ixvelio.app.remove.customview.ProgressView

class ProgressAnimationListener(
    private val progressView: ProgressView
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        progressView.progress = animation.animatedValue as Float
        // With width 400 and percent 25 the bar is 100 px wide; at progress 0.5 it spans 150 to
        // 250.
        val progressWith = progressView.percent.toFloat() * progressView.width / 100f
        val start = (progressView.width - progressWith) * progressView.progress
        progressView.indicatorRect.set(
            start, 0f, start + progressWith,
            progressView.height.toFloat()
        )
        progressView.invalidate()
    }
}
