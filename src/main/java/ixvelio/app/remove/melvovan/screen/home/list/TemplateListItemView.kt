package ixvelio.app.remove.melvovan.screen.home.list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import ixvelio.app.remove.melvovan.data.template.Template

/**
 * One template of the template grid: its thumbnail, as tall as the template's aspect ratio makes
 * it for the cell's width. Built in code by [TemplateListItemModel].
 */
class TemplateListItemView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val thumbnail = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    private var item: Template? = null

    /** The key of the layout thumbnail drawn for this grid; the plain thumbnail when absent. */
    private var gridCol: String? = null

    private var loadMore: (() -> Unit)? = null

    init {
        addView(thumbnail)
    }

    fun setClickListener(listener: View.OnClickListener?) {
        setOnClickListener(listener)
    }

    fun setGridCol(gridCol: String?) {
        this.gridCol = gridCol
    }

    /** Set on the last item only: binding it asks for the next page. */
    fun setLoadMore(loadMore: (() -> Unit)?) {
        this.loadMore = loadMore
    }

    fun setItem(item: Template?) {
        this.item = item
        requestLayout()
        val url = item?.let { template ->
            template.layoutThumbnails?.firstNotNullOfOrNull { thumbnails -> gridCol?.let { thumbnails[it] } }
                ?: template.optimizeThumbnailUrl
        }
        if (url == null) {
            Glide.with(this).clear(thumbnail)
            thumbnail.setImageDrawable(null)
        } else {
            Glide.with(this).load(url).into(thumbnail)
        }
    }

    /** Called once the model has set every prop: a last item asks for more templates. */
    fun notifyBound() {
        loadMore?.invoke()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val ratio = item?.aspectRatio?.takeIf { it.width > 0 && it.height > 0 }
        if (ratio == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = width * ratio.height / ratio.width
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }
}
