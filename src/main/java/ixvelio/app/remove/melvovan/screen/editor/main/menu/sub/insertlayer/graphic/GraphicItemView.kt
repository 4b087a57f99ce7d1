package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import ixvelio.app.remove.R
import ixvelio.app.remove.databinding.GraphicItemViewBinding

/**
 * One tile of the graphics tab: the graphic at [url], with a Pro badge when [requirePro]. The
 * fields only hold what GraphicItemViewModel binds; the model draws them after each bind.
 */
class GraphicItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    /** Reading this before the model's bind has set it throws. */
    lateinit var url: String

    var requirePro = false

    var clickListener: OnClickListener? = null

    val binding: GraphicItemViewBinding

    init {
        // Inflates into this view, so binding finds the children under it.
        LayoutInflater.from(context).inflate(R.layout.graphic_item_view, this)
        binding = GraphicItemViewBinding.bind(this)
    }
}
