/*
 * Draws one adjustment menu entry as an icon over a title. Epoxy sets the four props through the
 * generated model and calls bindProps once they are all set. bindProps paints both the icon
 * background and the title purple when itemSelected is true, and grey tones otherwise.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView

import app.holder.AdjustmentItemBinding

import ixvelio.app.remove.R

@ModelView(autoLayout = ModelView.Size.WRAP_WIDTH_WRAP_HEIGHT)
class AdjustMenuItemView(context: Context): FrameLayout(context, null) {

    val binding: AdjustmentItemBinding = AdjustmentItemBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    @set:ModelProp
    var icon: Int = -1

    /**
     * This must be set before bindProps runs, since reading an unset lateinit throws.
     */
    @set:ModelProp
    lateinit var title: String

    @set:ModelProp
    var itemSelected = false

    @set:CallbackProp
    var clickListener: View.OnClickListener? = null

    @AfterPropsSet
    fun bindProps() {
        binding.icon.setImageResource(icon)
        binding.title.text = title

        binding.icon.apply {
            backgroundTintList = if (itemSelected) {
                ColorStateList.valueOf(
                    context.getColor(R.color.purple)
                )
            } else {
                ColorStateList.valueOf(
                    context.getColor(R.color.cultured_grey)
                )
            }
        }

        binding.title.apply {
            setTextColor(
                if (itemSelected) context.getColor(R.color.purple)
                else context.getColor(R.color.black_60_alpha)
            )
        }

        // A null clickListener clears any listener left from an earlier binding of this recycled
        // view.
        setOnClickListener(clickListener)
    }

}
