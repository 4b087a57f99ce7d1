/*
 * Routes clicks from CommonDialogFragment's two buttons: type 0 is the primary button and any
 * other value the secondary. Either way the dialog is dismissed first, then that button config's
 * onClick runs with its payload if a config is set.
 */
package app.ui.sheet

import android.view.View

class DialogButtonClickListener(
    private val dialog: CommonDialogFragment,
    private val type: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                dialog.dismiss()
                dialog.primaryButtonConfig?.let {
                    dialog.dialog
                    it.onClick?.invoke(it.payload)
                }
            }
            else -> {
                dialog.dismiss()
                dialog.secondaryButtonConfig?.let {
                    dialog.dialog
                    it.onClick.invoke(it.payload)
                }
            }
        }
    }
}
