/*
 * Acts as a click handler bound to one layer view and dispatches on an integer action code. Code 0
 * logs an analytics event and asks the preview to delete the layer. Code 1 logs an event and shows
 * a popup menu of layer operations anchored under the preview's more button. Any other code asks
 * the preview to edit the layer. Every popup item passes the clicked view and the layer id to the
 * same more callback and then closes the popup, so that callback must tell the items apart by the
 * view it receives.
 */
package gesture

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import extensions.setOnClickDebounced
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.main.preview.EditorPreviewView
import app.work.util.DimensionUtils

/**
 * Bound to one layer and one action code at construction, so each button needs its own instance;
 * the layer's id is what every callback receives.
 */
internal class LayerMenuAction(
    val previewView: EditorPreviewView,
    val layerView: View,
    val action: Int
) : (View) -> Unit {

    override fun invoke(clicked: View) {
        when (action) {
            0 -> {
                val bundle = Bundle()
                Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_CLICK_DELETE", bundle)
                previewView.deleteCallback?.invoke(layerView.id)
            }
            1 -> {
                val bundle = Bundle()
                Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_CLICK_MORE", bundle)

                // The context must be an Activity or this cast throws; the layout is inflated with
                // no parent, so the PopupWindow becomes its only host.
                val popUpView = (previewView.context as Activity)
                    .layoutInflater
                    .inflate(R.layout.layer_popup_menu, null, false)

                val tvBack: TextView? = popUpView.findViewById(R.id.tv_bring_back)
                val tvFront: TextView? = popUpView.findViewById(R.id.tv_bring_front)
                val tvDelete: TextView? = popUpView.findViewById(R.id.tv_delete)
                val tvDuplicate: TextView? = popUpView.findViewById(R.id.tv_duplicate)
                val tvLock: TextView? = popUpView.findViewById(R.id.tv_lock)

                // All five items must be present to build the popup; otherwise control falls
                // through to the exception below.
                if (tvBack != null && tvFront != null && tvDelete != null && tvDuplicate != null && tvLock != null) {
                    val popUpWidth = DimensionUtils.dpToPx(200f)
                    // The layout root must be a LinearLayout for this cast to succeed. The width
                    // is fixed at 200dp converted to pixels and the height wraps the content.
                    val popUpWindow = PopupWindow(
                        popUpView as LinearLayout,
                        popUpWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    popUpWindow.isOutsideTouchable = true
                    popUpWindow.isTouchable = true

                    // A disabled layer view counts as locked, so the lock item offers the opposite
                    // action with a matching icon.
                    val isLocked = !layerView.isEnabled
                    tvLock.setText(if (isLocked) R.string.common_unlock else R.string.common_lock)
                    tvLock.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        if (isLocked) R.drawable.ic_unlock_black_24dp else R.drawable.ic_lock_black_24dp,
                        0
                    )

                    // Every item runs the same callback with its own view as the first argument,
                    // and the popup closes after each choice.
                    tvDuplicate.setOnClickDebounced {
                        previewView.moreCallback?.invoke(it, layerView.id)
                        popUpWindow.dismiss()
                    }
                    tvDelete.setOnClickDebounced {
                        previewView.moreCallback?.invoke(it, layerView.id)
                        popUpWindow.dismiss()
                    }
                    tvFront.setOnClickDebounced {
                        previewView.moreCallback?.invoke(it, layerView.id)
                        popUpWindow.dismiss()
                    }
                    tvLock.setOnClickDebounced {
                        previewView.moreCallback?.invoke(it, layerView.id)
                        popUpWindow.dismiss()
                    }
                    tvBack.setOnClickDebounced {
                        previewView.moreCallback?.invoke(it, layerView.id)
                        popUpWindow.dismiss()
                    }

                    val menuBinding = previewView.binding
                    // The more button's x plus its container's x gives the button's left position
                    // used to compute the popup's horizontal offset.
                    val startLeftMargin = menuBinding.menuMore.x + menuBinding.menuContainer.x
                    // shift the popup left by at least half its width, but not past the preview's left edge
                    var xOff = (previewView.width - popUpWidth - startLeftMargin).toInt()
                    // Example: preview width 1080, popup 600, margin 900 gives -420, which is kept
                    // because it is not greater than -300 and not below -900. With margin 100 the
                    // raw 380 is first capped to -300 and then raised to -100 by the left-edge
                    // limit.
                    if (xOff > -popUpWidth / 2) {
                        xOff = -popUpWidth / 2
                    }
                    val minXOff = -startLeftMargin.toInt()
                    // The popup is also dropped 20 pixels below the more button.
                    popUpWindow.showAsDropDown(
                        menuBinding.menuMore,
                        if (xOff >= minXOff) xOff else minXOff,
                        20
                    )
                    // Returning here skips the missing-view error below.
                    return
                }

                // Reports only the first missing item, checked in this fixed order.
                val missingId = when {
                    tvBack == null -> R.id.tv_bring_back
                    tvFront == null -> R.id.tv_bring_front
                    tvDelete == null -> R.id.tv_delete
                    tvDuplicate == null -> R.id.tv_duplicate
                    else -> R.id.tv_lock
                }
                val resourceName = popUpView.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
            }
            else -> {
                // Any action code other than 0 or 1 opens the editor for this layer.
                previewView.editCallback?.invoke(layerView.id)
            }
        }
    }

}
