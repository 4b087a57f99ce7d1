/*
 * Inflates the adjustment row layout into this frame and holds the title, value, icon, selection
 * flag and click listener for that row.
 */
package ixvelio.app.remove.screen.editor.adjustment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import app.holder.AdjustmentItemBinding

class AdjustMenuItemView(context: Context) : FrameLayout(context, null) {

    val binding = AdjustmentItemBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Must be assigned before it is read, or Kotlin throws on access.
     */
    lateinit var title: String

    var value: Float = 0f

    @DrawableRes
    var icon: Int = -1

    var itemSelected: Boolean = false

    var clickListener: View.OnClickListener? = null
}
