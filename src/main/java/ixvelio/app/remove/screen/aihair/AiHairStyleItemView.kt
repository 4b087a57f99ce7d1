/*
 * Holds one entry of the hair style picker, with the bound style, a selection flag and an optional
 * click listener, and inflates its layout into itself.
 */
package ixvelio.app.remove.screen.aihair

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import databinding.AiHairStyleItemViewBinding
import ixvelio.app.remove.data.AIHairStyle

class AiHairStyleItemView(context: Context) : FrameLayout(context, null) {

    /**
     * This must be assigned before it is read, because reading a lateinit property too early
     * throws.
     */
    lateinit var style: AIHairStyle

    var itemSelected = false

    var clickListener: View.OnClickListener? = null

    val binding = AiHairStyleItemViewBinding.inflate(
        LayoutInflater.from(context), this
    )


}
