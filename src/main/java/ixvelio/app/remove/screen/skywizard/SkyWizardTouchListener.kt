/*
 * Handles touches on the sky wizard screen by kind. Kind 0 closes the filter panel if it is open;
 * any other kind runs a press-and-hold comparison against the original image. Both read views
 * through the activity's binding.
 */
package ixvelio.app.remove.screen.skywizard

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

class SkyWizardTouchListener(
    val activity: SkyWizardActivity,
    val kind: Int
) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                // Any touch closes the visible filter panel; the event is not consumed.
                val binding = activity.binding
                if (binding.filterLayout.visibility == View.VISIBLE) {
                    activity.toggleEffectSettings()
                }
                // Returning false lets the touched view still handle the event.
                return false
            }

            else -> {
                // While held, the original image is shown instead of the edited sky.
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_DOWN -> {
                        val imageLayout = activity.binding.editorView.binding
                        imageLayout.imgMask.visibility = View.GONE
                        imageLayout.imgOriginal.showOriginalImage = true
                        activity.binding.preview.isPressed = true
                        val bundle = Bundle()
                        Firebase.analytics.logEvent("SKY_EDITOR_CLICK_COMPARE", bundle)
                    }

                    // CANCEL restores the edited view too, so a gesture taken over by a parent
                    // does not leave the original showing.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        val imageLayout = activity.binding.editorView.binding
                        imageLayout.imgMask.visibility = View.VISIBLE
                        imageLayout.imgOriginal.showOriginalImage = false
                        activity.binding.preview.isPressed = false
                    }
                }
                // Consuming every event, including DOWN, keeps the later UP or CANCEL coming to
                // this listener.
                return true
            }
        }
    }
}
