package app.dialog

import android.view.View

class DismissClickListener(
    private val owner: MessageDialogFragment,
    private val index: Int,
) : View.OnClickListener {
    /**
     * Index 0 is the negative button and any other index the positive. A null action makes the tap
     * do nothing, and the dialog is not dismissed here.
     */
    override fun onClick(view: View) {
        when (index) {
            0 -> owner.negativeAction?.onActionClicked(owner.dialog)
            else -> owner.positiveAction?.onActionClicked(owner.dialog)
        }
    }
}
