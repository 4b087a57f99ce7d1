/*
 * Handles clicks on the remove screen's tutorial overlay, with [type] choosing the button: 0
 * dismisses, 1 advances, 2 picks the auto spotlight, and any other value picks the brush
 * spotlight. For types 0 and 1, the tutorial that is visible decides the branch. The branches tied
 * to a tutorial store a seen flag in the app preferences and log an analytics event. The auto
 * tutorial uses one key and the brush tutorial uses "show_brush". Most paths then run the optional
 * [action].
 */
package app.preload

import android.os.Bundle
import android.view.View
import com.iab.omid.library.mmadbridge.internal.TMrF.ASvoo
import app.remove.ui.RemoveMode
import app.tasks.BooleanUtils
import ql.MessageWriter
import ixvelio.app.remove.screen.removeobj.RemoveObjectActivity
import v8.AppPreferences

class TutorialClickListener(
    private val activity: RemoveObjectActivity,
    private val action: (() -> Unit)?,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                if (BooleanUtils.isTrue(activity.tutorialBinding?.let { it.autoAiTutorial.visibility == View.VISIBLE })) {
                    val bundle = Bundle()
                    analytics.Analytics.getInstance().logEvent("TUTORIAL_VIEW_AUTO_AI_CLICK_DISMISS", bundle)

                    // Dismissing sets the status bar transparent and hides the overlay root here,
                    // instead of calling hideTutorial.
                    MessageWriter.setStatusBarColor(activity, android.R.color.transparent, true)
                    activity.tutorialBinding?.root?.let {
                        it.visibility = View.GONE
                    }
                    BooleanUtils.putBoolean(AppPreferences.get(), ASvoo.IwHlec, true)
                } else if (BooleanUtils.isTrue(activity.tutorialBinding?.let { it.brushTutorial.visibility == View.VISIBLE })) {
                    val bundle = Bundle()
                    analytics.Analytics.getInstance().logEvent("TUTORIAL_VIEW_BRUSH_CLICK_DISMISS", bundle)
                    MessageWriter.setStatusBarColor(activity, android.R.color.transparent, true)
                    activity.tutorialBinding?.root?.let {
                        it.visibility = View.GONE
                    }
                    BooleanUtils.putBoolean(AppPreferences.get(), "show_brush", true)
                } else {
                    // When neither tutorial is visible, the overlay is hidden without storing a
                    // flag or logging anything.
                    activity.hideTutorial()
                }
                // This runs after every type-0 branch, whichever tutorial was shown.
                action?.invoke()
            }
            1 -> {
                // From the auto tutorial, the button marks it seen and moves on to the brush
                // tutorial. The action is not run on this step.
                if (BooleanUtils.isTrue(activity.tutorialBinding?.let { it.autoAiTutorial.visibility == View.VISIBLE })) {
                    BooleanUtils.putBoolean(AppPreferences.get(), ASvoo.IwHlec, true)
                    val bundle = Bundle()
                    analytics.Analytics.getInstance().logEvent("TUTORIAL_VIEW_AUTO_AI_CLICK_BUTTON", bundle)
                    activity.showBrushTutorial()
                } else if (BooleanUtils.isTrue(activity.tutorialBinding?.let { it.brushTutorial.visibility == View.VISIBLE })) {
                    // The brush tutorial is the last step, so this branch hides the overlay and
                    // runs the action.
                    BooleanUtils.putBoolean(AppPreferences.get(), "show_brush", true)
                    val bundle = Bundle()
                    analytics.Analytics.getInstance().logEvent("TUTORIAL_VIEW_BRUSH_CLICK_BUTTON", bundle)
                    activity.hideTutorial()
                    action?.invoke()
                } else {
                    activity.hideTutorial()
                    action?.invoke()
                }
            }
            2 -> {
                // The auto spotlight marks the auto tutorial seen and switches the mode selector
                // to AUTO before the action runs.
                MessageWriter.setStatusBarColor(activity, android.R.color.transparent, true)
                activity.tutorialBinding?.root?.let {
                    it.visibility = View.GONE
                }
                BooleanUtils.putBoolean(AppPreferences.get(), ASvoo.IwHlec, true)
                activity.getBinding().modeSelector.setMode(RemoveMode.AUTO)
                val bundle = Bundle()
                analytics.Analytics.getInstance().logEvent("TUTORIAL_VIEW_AUTO_AI_CLICK_SPOTLIGHT", bundle)
                action?.invoke()
            }
            else -> {
                // Every other type is treated as the brush spotlight: it marks the brush tutorial
                // seen and switches to MANUAL mode.
                MessageWriter.setStatusBarColor(activity, android.R.color.transparent, true)
                activity.tutorialBinding?.root?.let {
                    it.visibility = View.GONE
                }
                BooleanUtils.putBoolean(AppPreferences.get(), "show_brush", true)
                activity.getBinding().modeSelector.setMode(RemoveMode.MANUAL)
                val bundle = Bundle()
                analytics.Analytics.getInstance().logEvent("TUTORIAL_VIEW_BRUSH_CLICK_SPOTLIGHT", bundle)
                action?.invoke()
            }
        }
    }
}
