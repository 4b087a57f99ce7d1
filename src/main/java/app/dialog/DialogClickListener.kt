/*
 * Sends a dialog button tap to the matching ActionDialogFragment callback.
 */
package app.dialog

import android.view.View

internal class DialogClickListener(
    private val dialog: ActionDialogFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // The primary path calls back before it dismisses; the other path dismisses first and
            // then calls back.
            0 -> {
                dialog.onPrimary?.invoke()
                dialog.dismiss()
            }

            else -> {
                dialog.dismiss()
                dialog.onSecondary?.invoke()
            }
        }
    }
}
