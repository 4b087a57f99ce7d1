/*
 * Runs one of four two-argument screen callbacks against a RemoveObjectActivity, chosen by the
 * action code fixed at construction. Both arguments arrive untyped and each branch casts them, so
 * a caller passing the wrong types gets a ClassCastException. Code 0 shows or hides the brush-size
 * slider and syncs the pad's brush, and code 1 toggles a mask id on the drawing view. Code 2
 * pushes a list of selected masks into the pad, and other codes select a mask in the auto AI tool
 * view.
 */
package app.preload

import android.os.Bundle
import android.view.View
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ixvelio.app.remove.screen.removeobj.RemoveObjectActivity

// Action wrapper for SAM lambdas (Function2-like)
class RemoveObjectPairActionLambda(
    val activity: RemoveObjectActivity,
    val action: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (action) {
        0 -> {
            val enabled = p1 as Boolean
            val sizeDp = (p2 as Number).toInt()
            if (enabled) {
                activity.binding.vSliderSize.visibility = View.VISIBLE
                val params = activity.binding.vSliderSize.layoutParams
                params.width = sizeDp
                params.height = sizeDp
                activity.binding.vSliderSize.layoutParams = params
                activity.binding.vSliderSize.invalidate()
                val snapPad = activity.binding.vSnapPad
                val brushSize = sizeDp.toFloat()
                snapPad.brushSize = brushSize
                // Zoom is read once here; example: a size of 60 at zoom 2 gives a radius of 60 / 2
                // / 2 = 15 image units.
                val engine = snapPad.engine
                // Brush radius in image space: on-screen size divided by the current zoom
                snapPad.brushState.brushRadius =
                    brushSize / engine.zoom / 2
                val bundle = Bundle()
                bundle.putString("session_id", activity.sessionId)
                Firebase.analytics.logEvent("REMOVE_OBJECT_MANUAL_BRUSH_CLICK_SLIDER", bundle)
            } else {
                activity.binding.vSliderSize.visibility = View.GONE
            }
            Unit
        }

        1 -> {
            val id = p1 as String
            val selected = p2 as Boolean
            val bundle = Bundle()
            bundle.putString("session_id", activity.sessionId)
            // toInt throws NumberFormatException for a non-numeric id, and this happens before the
            // selection set is touched.
            bundle.putInt("mask_id", id.toInt())
            Firebase.analytics.logEvent(if (selected) "REMOVE_OBJECT_OBJECT_SELECT" else "REMOVE_OBJECT_OBJECT_DESELECT", bundle)
            val drawingView = activity.binding.vSnapPad.binding.snapDrawingView
            val selectedMaskIds = drawingView.selectedMaskIds
            // The toggle depends only on whether the set already holds the id; the selected flag
            // only picks the event name.
            if (selectedMaskIds.contains(id)) {
                selectedMaskIds.remove(id)
            } else {
                selectedMaskIds.add(id)
            }
            drawingView.invalidate()
            activity.onSelectionChanged()
            Unit
        }

        2 -> {
            @Suppress("UNCHECKED_CAST")
            val ids = p1 as List<String>
            val isEraseAll = p2 as Boolean
            activity.binding.vSnapPad.updateSelectedMasks(ids, isEraseAll)
            activity.refreshState()
            Unit
        }

        else -> {
            val id = p1 as String
            val selected = p2 as Boolean
            val bundle = Bundle()
            bundle.putString("session_id", activity.sessionId)
            bundle.putInt("mask_id", id.toInt())
            Firebase.analytics.logEvent(if (selected) "REMOVE_OBJECT_OBJECT_SELECT_MASK" else "REMOVE_OBJECT_OBJECT_DESELECT_MASK", bundle)
            activity.binding.autoAiToolView.selectByMaskIds(setOf(id), selected)
            activity.onSelectionChanged()
            activity.viewModel.clearSuggestions()
            Unit
        }
    }
}
