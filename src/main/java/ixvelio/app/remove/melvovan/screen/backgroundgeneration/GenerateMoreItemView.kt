/*
 * Frame layout for the generate-more list item, holding its inflated binding plus a click
 * listener, a count and a pro flag that this class only stores.
 */
package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import ixvelio.app.remove.databinding.GenerateBackgroundMoreItemViewBinding

class GenerateMoreItemView(context: Context) :
    FrameLayout(context, null) {

    /**
     * Inflating with this as the parent attaches the layout as the view's child.
     */
    private val binding: GenerateBackgroundMoreItemViewBinding =
        GenerateBackgroundMoreItemViewBinding
            .inflate(LayoutInflater.from(context), this)

    var clickListener: View.OnClickListener? = null

    var numMore = 0
    var pro = false
}
