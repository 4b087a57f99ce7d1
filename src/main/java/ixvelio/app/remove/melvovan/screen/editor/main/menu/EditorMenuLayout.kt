package ixvelio.app.remove.melvovan.screen.editor.main.menu

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.core.view.updateLayoutParams
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The layer editor's bottom panel: holds the main menu, the layer, image, text and background
 * menus and the sub menus on top of one another, shows one of them at a time and animates its own
 * height between the main menu's and the other menus' heights.
 */
class EditorMenuLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** The height the last animateHeight call went to; 0 before the first one. */
    var menuHeight: Int = 0
        private set

    /** Whether the panel shows a menu other than the main one (the lower, collapsed height). */
    var isCollapsed: Boolean = false
        private set

    /** The height to go back to when a sheet that raised the panel is dismissed. */
    var previousHeight: Int = 0

    private var heightAnimator: ValueAnimator? = null

    /** The main menu: the first menu in the panel. */
    val mainMenu: View
        get() = getChildAt(0)

    /** Shows [menu] and hides every other menu of the panel. */
    fun showMenu(menu: View) {
        for (child in children) {
            child.visibility = if (child === menu) View.VISIBLE else View.GONE
        }
    }

    /** Sets the panel's height at once, stopping a running height animation. */
    fun updateHeight(height: Int) {
        heightAnimator?.cancel()
        updateLayoutParams { this.height = height }
    }

    /**
     * Animates the panel from its current height to [height] and returns when the animation ends
     * (or at once when the height is already there). A cancelled caller stops the animation where
     * it is.
     */
    suspend fun animateHeight(height: Int, collapsed: Boolean) {
        menuHeight = height
        isCollapsed = collapsed
        heightAnimator?.cancel()
        val start = if (this.height > 0) this.height else measuredHeight
        if (start == height) {
            updateLayoutParams { this.height = height }
            return
        }
        suspendCancellableCoroutine { continuation ->
            val animator = ValueAnimator.ofInt(start, height).setDuration(ANIMATION_DURATION)
            animator.addUpdateListener { updateLayoutParams { this.height = it.animatedValue as Int } }
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (continuation.isActive) continuation.resume(Unit)
                }
            })
            heightAnimator = animator
            continuation.invokeOnCancellation { animator.cancel() }
            animator.start()
        }
    }

    companion object {
        private const val ANIMATION_DURATION = 250L
    }
}
