/*
 * Handles two taps on the object-removal screen: type 0 starts removal from the current selection
 * and strokes, and any other type hides the super erase tutorial.
 */
package app.preload

import android.view.View
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.removeobj.RemoveObjectActivity
import ixvelio.app.remove.screen.removeobj.brushview.SnapDrawingView

// type 0: remove the selected objects, any other: hide the super erase tutorial
class RemoveObjectClickListener(private val activity: RemoveObjectActivity, private val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val confirmString = activity.getString(R.string.popup_loading_remove_objects)
                activity.showLoadingDialog(confirmString)
                // The boxes passed belong to the objectBounds keys whose requiredMaskId is in
                // selectedMaskIds; keys with a null box are dropped by mapNotNull, so this list
                // can be shorter than the selection.
                activity.getViewModel2().startRemoval(
                    activity.binding.vSnapPad.selectedIds,
                    (activity.binding.vSnapPad.binding.snapDrawingView as SnapDrawingView).let { d -> d.objectBounds.keys.filter { it.requiredMaskId in d.selectedMaskIds }.mapNotNull { it.box } },
                    activity.binding.vSnapPad.getBrushBitmap(),
                    activity.binding.vSnapPad.getRestoreMaskBitmap(),
                    (activity.binding.vSnapPad.binding.snapDrawingView as SnapDrawingView).hasBrushStrokes(),
                    activity.binding.vSnapPad.binding.restoreDrawingView.hasRestoreStrokes(),
                )
                activity.getViewModel2().clearSuggestions()
            }

            else -> {
                // The ?. call does nothing while superEraseTutorial is null.
                activity.superEraseTutorial?.setVisible(false)
            }
        }
    }
}
