/*
 * Handles clicks on the manual tool toggles. Modes 0 and 1 pick the plus or minus brush, and mode
 * 2 and any other value pick the plus or minus lasso. Each branch marks one toggle of its pair
 * selected and the other unselected, calls updateTool, and logs a Firebase Analytics event with an
 * empty bundle.
 */
package app.remove.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ixvelio.app.remove.customview.ManualToolsView

class ManualToolsClickListener(
    private val manualToolsView: ManualToolsView,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(it: View) {
        when (mode) {
            0 -> {
                // Selection is set before updateTool runs, so anything it reads from the toggles
                // already reflects this click.
                with(manualToolsView.toolToggles) {
                    (c as ImageView).isSelected = true
                    (b as ImageView).isSelected = false
                }
                manualToolsView.updateTool()
                val bundle = Bundle()
                Firebase.analytics
                    .logEvent("REMOVE_OBJECT_MANUAL_CLICK_PLUS_BRUSH", bundle)
            }
            1 -> {
                with(manualToolsView.toolToggles) {
                    (c as ImageView).isSelected = false
                    (b as ImageView).isSelected = true
                }
                manualToolsView.updateTool()
                val bundle = Bundle()
                Firebase.analytics
                    .logEvent("REMOVE_OBJECT_MANUAL_CLICK_MINUS_BRUSH", bundle)
            }
            2 -> {
                with(manualToolsView.toolToggles) {
                    (f as ImageView).isSelected = true
                    (e as ImageView).isSelected = false
                }
                manualToolsView.updateTool()
                val bundle = Bundle()
                Firebase.analytics
                    .logEvent("REMOVE_OBJECT_MANUAL_CLICK_PLUS_LASSO", bundle)
            }
            else -> {
                // Any mode other than 0, 1 or 2 lands here.
                with(manualToolsView.toolToggles) {
                    (f as ImageView).isSelected = false
                    (e as ImageView).isSelected = true
                }
                manualToolsView.updateTool()
                val bundle = Bundle()
                Firebase.analytics
                    .logEvent("REMOVE_OBJECT_MANUAL_CLICK_MINUS_LASSO", bundle)
            }
        }
    }
}
