/*
 * Builds the tier-selection sheet's view binding when first asked for it. TierSelectDialog passes
 * an instance with kind 0 to lazy, so the layout is inflated on first access and then reused. Each
 * required child is looked up in a fixed order. The ID being checked is recorded before each
 * lookup, so a failure can name the missing view. A complete set gives an EnhanceSelectionBinding;
 * any missing child ends in a NullPointerException.
 */
package app.dialog

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.holder.EnhanceSelectionBinding
import ixvelio.app.remove.R

// Kind 0 inflates and binds the dialog layout; any other kind supplies the owning dialog.
class DialogBindingFactory(
    private val owner: TierSelectDialog,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val view = owner.layoutInflater.inflate(R.layout.download_enhance_image_selection_dialog, null, false)
                // missingId always holds the ID of the lookup in progress, because each step
                // updates it before searching; when a lookup returns null and return@run leaves
                // the block, the throw below reports exactly that view.
                var missingId = R.id.divider
                run {
                    val divider = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
                    missingId = R.id.ivBestIcon
                    // The icons and texts looked up without being kept are only checked for
                    // presence; the binding keeps just the divider, close icon, sale label and the
                    // two tier panels.
                    ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
                    missingId = R.id.iv_close
                    val ivClose = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
                    missingId = R.id.ivIcon
                    ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
                    missingId = R.id.ivProBadge
                    ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
                    missingId = R.id.textBestQuality
                    ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
                    missingId = R.id.textDescriptionBest
                    ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
                    missingId = R.id.textDescriptionFree
                    ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
                    missingId = R.id.textFree
                    ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
                    missingId = R.id.tvFreeBadge
                    ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
                    missingId = R.id.tvSale
                    val tvSale = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
                    missingId = R.id.vFree
                    val vFree = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
                    missingId = R.id.vPro
                    val vPro = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
                    // Because run is inline, this return leaves invoke itself; only an early
                    // return@run reaches the throw. The cast makes a layout with a different root
                    // type fail here with a ClassCastException.
                    return EnhanceSelectionBinding(view as LinearLayout, divider, ivClose, tvSale, vFree, vPro)
                }
                // getResourceName turns the recorded ID into its full resource name, so a missing
                // sale label gives a message ending in id/tvSale.
                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
            }
            else -> return owner
        }
    }
}
