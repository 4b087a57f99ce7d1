/*
 * Shows one stock photo row in an Epoxy list, with the photo's user name as title and its preview
 * image. Epoxy sets the item and click listener props, then calls bind once they are all set.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import coil.load
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import ixvelio.app.remove.R
import ixvelio.app.remove.databinding.StockPhotoItemViewBinding
import ixvelio.app.remove.melvovan.data.editor.stock.StockPhotoItem

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class StockPhotoItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    val binding =
        StockPhotoItemViewBinding.inflate(LayoutInflater.from(context), this)

    @set:CallbackProp
    var clickListener: View.OnClickListener? = null

    @set:ModelProp
    lateinit var item: StockPhotoItem

    @AfterPropsSet
    fun bind() {
        // A missing user or name gives an empty title.
        binding.tvTitle.text = item.user?.name.orEmpty()
        // Coil loads the preview, and the same placeholder drawable shows while loading and after
        // a failed load.
        binding.image.load(item.previewUrl) {
            placeholder(R.drawable.ic_image_place_holder)
            error(R.drawable.ic_image_place_holder)
        }
        // A null listener removes the one an earlier bind set, since Epoxy reuses views.
        setOnClickListener(clickListener)
    }
}
