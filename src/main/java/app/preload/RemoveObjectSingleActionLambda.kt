/*
 * Runs one of several single-argument callbacks against a RemoveObjectActivity, picked by the
 * action code given at construction. Code 0 applies a brush type to the pad, code 1 handles a
 * manual tool switch, and code 2 applies a premium result to the super-erase switch. Any other
 * code starts a mask refresh for premium users, and otherwise opens the premium sheet with a code
 * 2 instance listening for its result.
 */
package app.preload

import android.os.Bundle
import app.brush.BrushType
import premium.PremiumBottomSheet
import app.tasks.BooleanUtils
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ixvelio.app.remove.screen.removeobj.RemoveObjectActivity

// Action wrapper for SAM lambdas (Function1-like)
class RemoveObjectSingleActionLambda(
    val activity: RemoveObjectActivity,
    val action: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (action) {
        0 -> {
            val brushType = p1 as BrushType
            val snapPad = activity.binding.vSnapPad
            snapPad.brushState.brushType = brushType
            snapPad.binding.snapDrawingView.setRestoreMode(brushType == BrushType.RESTORE)
            Unit
        }

        2 -> {
            val isPremium = p1 as Boolean
            activity.binding.superEraseSwitchView.setSuperEraseChecked(isPremium)
            if (isPremium) {
                SuperEraseUnlockDialog().show(activity.supportFragmentManager, null)
            }
            Unit
        }

        1 -> {
            val tool = (p1 as Number).toInt()
            // Tool 2 clears selection, path and drawing; for tracking, only tool 1 counts as
            // lasso, so 0, 2 and others log the brush event.
            if (tool == 2) {
                val drawingView = activity.binding.vSnapPad.binding.snapDrawingView
                drawingView.selectedMaskIds.clear()
                drawingView.currentPath = null
                drawingView.resetDrawing()
                drawingView.invalidate()
                activity.binding.vSnapPad.resetBrush()
            }
            val trackingName = if (tool == 1) {
                "REMOVE_OBJECT_MANUAL_CLICK_LASSO"
            } else {
                "REMOVE_OBJECT_MANUAL_CLICK_BRUSH"
            }
            val bundle = Bundle()
            bundle.putString("session_id", activity.sessionId)
            Firebase.analytics.logEvent(trackingName, bundle)
            Unit
        }

        else -> {
            val isPremium = BooleanUtils.isPremium()
            if (isPremium) {
                activity.viewModel.launchMaskRefresh()
            } else {
                val supportFragmentManager = activity.supportFragmentManager
                val premiumResult = RemoveObjectSingleActionLambda(activity, 2)
                val dialog = PremiumBottomSheet()
                // The listener is set before show so the sheet's premium_result reaches branch 2;
                // it is tied to the activity lifecycle and a later call for the same key replaces
                // it.
                supportFragmentManager.setFragmentResultListener(
                    "premium_result",
                    activity,
                    androidx.fragment.app.d2_2(premiumResult, 15)
                )
                dialog.show(supportFragmentManager, null)
            }
            Unit
        }
    }
}
