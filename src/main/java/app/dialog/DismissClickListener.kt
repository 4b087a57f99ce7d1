package app.dialog

import android.view.View

class DismissClickListener(
    private val owner: MessageDialogFragment,
    private val index: Int,
) : View.OnClickListener {
    /**
     * Index 0 is the negative button and any other index the positive; either closes the dialog.
     * A button whose set-up gives it its own click listener no longer reaches this one.
     */
    override fun onClick(view: View) {
        when (index) {
            0 -> owner.dismiss()
            else -> owner.dismiss()
        }
    }
}
