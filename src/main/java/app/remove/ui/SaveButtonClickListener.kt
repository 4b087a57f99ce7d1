/*
 * Click listener that calls the button's onSave callback if one is set, whatever action value it
 * was built with.
 */
package app.remove.ui

import android.view.View
import ixvelio.app.remove.customview.SaveButton

class SaveButtonClickListener(
    private val button: SaveButton,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> button.onSave?.invoke()
            else -> button.onSave?.invoke()
        }
    }
}
