package ixvelio.app.remove.screen.aiart

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import databinding.AiArtStyleItemViewBinding
import ixvelio.app.remove.data.AnimeEffect

/**
 * One anime style cell; AiArtStyleItemViewModel sets its properties and then shows them in
 * handlePostBind.
 */
class AiArtStyleItemView(context: Context) : FrameLayout(context, null) {

    /**
     * Reading style before it is assigned throws.
     */
    lateinit var style: AnimeEffect

    var itemSelected = false

    var clickListener: View.OnClickListener? = null

    /**
     * Passing this as parent attaches the inflated layout to this view.
     */
    val binding = AiArtStyleItemViewBinding.inflate(
        LayoutInflater.from(context), this
    )
}
