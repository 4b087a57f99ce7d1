package ixvelio.app.remove.melvovan.screen.home.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import ixvelio.app.remove.melvovan.data.template.Template

/**
 * One template of a home carousel: its thumbnail, [gridCol] cells to the screen's width and as
 * tall as the template's aspect ratio makes it. Built in code by [HomeTemplateItemModel].
 */
open class HomeBackgroundView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val thumbnail = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    private var item: Template? = null

    /** How many cells fill the screen's width, such as "3.5"; not a number keeps the given width. */
    private var gridCol: String = ""

    private var loadMore: (() -> Unit)? = null

    init {
        addView(thumbnail)
    }

    fun setClickListener(listener: TemplateClickListener?) {
        setOnClickListener(listener)
    }

    fun setGridCol(gridCol: String) {
        this.gridCol = gridCol
        requestLayout()
    }

    /** Set on the last item only: binding it asks for the next page. */
    fun setLoadMore(loadMore: (() -> Unit)?) {
        this.loadMore = loadMore
    }

    fun setItem(item: Template) {
        this.item = item
        requestLayout()
        val url = item.layoutThumbnails?.firstNotNullOfOrNull { thumbnails -> thumbnails[gridCol] }
            ?: item.optimizeThumbnailUrl
        if (url == null) {
            Glide.with(this).clear(thumbnail)
            thumbnail.setImageDrawable(null)
        } else {
            Glide.with(this).load(url).into(thumbnail)
        }
    }

    /** Called once the model has set every prop: a last item asks for more templates. */
    fun afterPropsSet() {
        loadMore?.invoke()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val columns = gridCol.toFloatOrNull()?.takeIf { it > 0f }
        val width = if (columns != null) {
            (Resources.getSystem().displayMetrics.widthPixels / columns).toInt()
        } else {
            MeasureSpec.getSize(widthMeasureSpec)
        }
        val ratio = item?.aspectRatio?.takeIf { it.width > 0 && it.height > 0 }
        val heightSpec = if (ratio == null) {
            heightMeasureSpec
        } else {
            MeasureSpec.makeMeasureSpec(width * ratio.height / ratio.width, MeasureSpec.EXACTLY)
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec)
    }
}
