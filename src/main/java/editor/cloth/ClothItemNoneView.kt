/*
 * A frame view that inflates a layout whose root must be an ImageView, adds it as its only child
 * and wraps that root in a SingleImageBinding.
 */
package editor.cloth

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import app.holder.SingleImageBinding
import ixvelio.app.remove.R

class ClothItemNoneView @JvmOverloads constructor(
    context: Context
) : FrameLayout(context, null) {

    val binding: SingleImageBinding
    var isItemSelected = false
    var clickListener: OnClickListener? = null

    init {
        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.passport_maker_editor_cloth_item_none_view, this, false)
        addView(view)

        if (view == null) {
            throw NullPointerException("rootView")
        }
        // The cast throws ClassCastException when the layout's root is not an ImageView.
        binding = SingleImageBinding(view as ImageView)
    }
}
