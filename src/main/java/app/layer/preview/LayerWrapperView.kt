/*
 * Stacks three image layers (shadow, outline and main) and keeps the two helper layers aligned
 * with the main one. Each gesture method changes the main layer first, copies its resulting
 * transform to the shadow and outline layers, and then moves the shared container. Changing the
 * outline or shadow cancels the previous job of that kind and launches a new one for this wrapper.
 * reset drops all bitmaps and cached masks, and it runs on detach and before every new wrapper
 * bitmap.
 */
package app.layer.preview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.editor.menu.LayerItem
import app.holder.LayerImagesBinding
import app.work.util.BitmapUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerAdjust
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow
import ixvelio.app.remove.melvovan.screen.editor.main.preview.layer.LayerImageView

abstract class LayerWrapperView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr), LayerView {
    val binding: LayerImagesBinding
    /**
     * Item last bound by setData. setWrapperBitmap re-applies its outline, shadow and adjusts, and
     * skips that step while this is null.
     */
    var menuItem: LayerItem? = null
    open val mainView: LayerImageView
        get() = binding.topLayer
    val outlineView: LayerImageView
        get() = binding.middleLayer
    val shadowView: LayerImageView
        get() = binding.bottomLayer

    private var sample: Boolean = false

    private var outlineJob: Job? = null

    /**
     * Only the newest shadow job is kept, because setShadow cancels this one before launching
     * another.
     */
    internal var shadowJob: Job? = null

    /**
     * Current shadow setting. setShadow compares against it to skip unchanged values, and
     * updateShadowTransform reads its distances.
     */
    internal var shadow: LayerShadow

    internal var outline: LayerOutline

    override val parentView: View
        get() = parent as View

    override val view: View
        @Suppress("LeakingThis")
        get() = this

    override val transformInfo: LayerTransformInfo
        get() = mainView.transformInfo

    val bitmap: Bitmap?
        get() = mainView.bitmap

    /**
     * Cached outline masks. reset releases each mask's bitmap through BitmapUtils before clearing
     * the list.
     */
    internal val masks = mutableListOf<OutlineMask>()

    abstract fun onBindItem(item: LayerItem)

    /**
     * Setting shadow and outline back to None means a later setShadow or setOutline with any other
     * value is no longer skipped as unchanged.
     */
    fun reset() {
        shadow = LayerShadow.None
        outline = LayerOutline.None

        shadowView.setImageBitmap(null)
        outlineView.setImageBitmap(null)
        mainView.setImageBitmap(null)
        masks.forEach { BitmapUtils.release(it.bitmap) }
        masks.clear()
    }

    /**
     * All five gesture methods share this order. The main view changes first and its new
     * transformInfo is then pushed to the other layers, so reordering would copy a stale
     * transform.
     */
    final override fun fadeBy(alpha: Float) {
        mainView.fadeBy(alpha)
        updateShadowTransform(transformInfo)
        updateOutlineTransform(transformInfo)
        updateTranslation(transformInfo)
    }

    final override fun rotateBy(angle: Float) {
        mainView.rotateBy(angle)
        updateShadowTransform(transformInfo)
        updateOutlineTransform(transformInfo)
        updateTranslation(transformInfo)
    }

    final override fun flipBy(angle: Float) {
        mainView.flipBy(angle)
        updateShadowTransform(transformInfo)
        updateOutlineTransform(transformInfo)
        updateTranslation(transformInfo)
    }

    final override fun scaleBy(scaleFactor: Float) {
        mainView.scaleBy(scaleFactor)
        updateShadowTransform(transformInfo)
        updateOutlineTransform(transformInfo)
        updateTranslation(transformInfo)
    }

    final override fun translateBy(delta: Float) {
        mainView.translateBy(delta)
        updateShadowTransform(transformInfo)
        updateOutlineTransform(transformInfo)
        updateTranslation(transformInfo)
    }

    override fun captureBitmap(usePlaceholder: Boolean): Bitmap? {
        return mainView.captureBitmap(usePlaceholder)
    }

    final override suspend fun drawTo(canvas: Canvas) {
        drawLayers(canvas)
    }

    // Shadow first, then outline, then the main image on top.
    private suspend fun drawLayers(canvas: Canvas) {
        shadowView.drawTo(canvas)
        outlineView.drawTo(canvas)
        mainView.drawTo(canvas)
    }

    /**
     * Scales imageWidth by the outline bitmap's width over the main bitmap's width. For example,
     * imageWidth 200 with a 120 px outline over a 100 px main bitmap gives 240. If either bitmap
     * is missing, the width passes through unchanged.
     */
    fun updateOutlineTransform(transformInfo: LayerTransformInfo) {
        val imageWidth = outlineView.takeIf {
            bitmap != null && it.bitmap != null
        }?.bitmap?.let { bitmap ->
            transformInfo.imageWidth * bitmap.width / this.bitmap!!.width
        } ?: transformInfo.imageWidth
        outlineView.setTransform(
            transformInfo.copy(
                imageWidth = imageWidth
            )
        )
    }

    /**
     * centerX and centerY are fractions of this view's size, with 0.5 meaning centered. For
     * example, centerX 0.75 on a 400 px wide view shifts the container by 100 px.
     */
    fun updateTranslation(transformInfo: LayerTransformInfo) {
        binding.layerContainer.translationX = (transformInfo.centerX - 0.5f) * width
        binding.layerContainer.translationY = (transformInfo.centerY - 0.5f) * height
    }

    // Scales the shadow layer to the main bitmap and offsets it by the shadow distance.
    fun updateShadowTransform(transformInfo: LayerTransformInfo) {
        val imageWidth = shadowView.takeIf {
            bitmap != null && it.bitmap != null
        }?.bitmap?.let { bitmap ->
            transformInfo.imageWidth * bitmap.width / this.bitmap!!.width
        } ?: transformInfo.imageWidth

        // Shadow distances are turned into center fractions by dividing by aspectWidth on both
        // axes. For example, distanceX 20 with aspectWidth 400 moves centerX by 0.05.
        val transform = transformInfo.copy(
            centerX = transformInfo.centerX + shadow.distanceX / transformInfo.aspectWidth,
            centerY = transformInfo.centerY + shadow.distanceY / transformInfo.aspectWidth,
            imageWidth = imageWidth
        )
        shadowView.setTransform(transform)
    }

    /**
     * The same adjustment list goes to all three layers, so the shadow and outline are filtered
     * like the main image.
     */
    fun setFilter(adjust: List<LayerAdjust>) {
        binding.topLayer.setFilter(adjust)
        binding.bottomLayer.setFilter(adjust)
        binding.middleLayer.setFilter(adjust)
    }

    /**
     * An equal value returns early, so no job restarts. Otherwise the old outline job is cancelled
     * before a new one is launched, so only the latest outline request keeps running.
     */
    fun setOutline(outline: LayerOutline) {
        if (this.outline == outline) {
            return
        }
        this.outline = outline
        outlineJob?.cancel()

        outlineJob = android.support.v4.media.session.b_2.C(this).launch {
            CacheOutlineMaskJob.run(this@LayerWrapperView)
        }
    }

    /**
     * Mirrors setOutline for the shadow, keeping only the newest shadow job alive.
     */
    fun setShadow(shadow: LayerShadow) {
        if (this.shadow == shadow) {
            return
        }
        this.shadow = shadow
        shadowJob?.cancel()

        shadowJob = android.support.v4.media.session.b_2.C(this).launch {
            CacheShadowBitmapJob.run(this@LayerWrapperView)
        }
    }

    public final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        reset()
    }

    /**
     * Shadow and outline start as None, so the first setShadow or setOutline with any other value
     * launches its job.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_layer_wrapper, this)
        // A missing layer fails the same way generated view binding does.
        val mainLayer = com.bumptech.glide.d_2.o(R.id.main, this) as LayerImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.main)
            )
        val outlineLayer = com.bumptech.glide.d_2.o(ixvelio.app.remove.R.id.outline, this) as LayerImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(ixvelio.app.remove.R.id.outline)
            )
        val shadowLayer = com.bumptech.glide.d_2.o(R.id.shadow, this) as LayerImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.shadow)
            )
        val tapToReplace = com.bumptech.glide.d_2.o(R.id.tap_to_replace, this) as LinearLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.tap_to_replace)
            )
        binding = LayerImagesBinding(
            this,
            mainLayer,
            shadowLayer,
            outlineLayer,
            tapToReplace
        )

        shadow = LayerShadow.None
        outline = LayerOutline.None
    }

    /**
     * A change from zero width is skipped. Later resizes re-apply the translation because it is
     * computed in pixels from width and height.
     */
    public final override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (oldw == 0) {
            return
        }

        updateTranslation(transformInfo)
    }

    /**
     * Shadow and outline are updated synchronously here, while the container translation is
     * applied inside a launched coroutine.
     */
    override fun setTransform(transformInfo: LayerTransformInfo) {
        mainView.setTransform(transformInfo)
        updateShadowTransform(transformInfo)
        updateOutlineTransform(transformInfo)
        android.support.v4.media.session.b_2.C(this).launch {
            updateTranslation(transformInfo)
        }
    }

    /**
     * Order matters: reset clears everything, the new bitmap is set, and then the bound item's
     * outline, shadow and filters are re-applied. Because reset left outline and shadow at None,
     * any other values relaunch their jobs.
     */
    fun setWrapperBitmap(newBitmap: Bitmap) {
        reset()
        setBitmap(newBitmap)
        menuItem?.let {
            setOutline(it.outline)
            setShadow(it.shadow)
            setFilter(it.adjusts)
        }

    }

    fun setBitmap(newBitmap: Bitmap) {
        mainView.setImageBitmap(newBitmap)
    }

    /**
     * Binds the item, lets the subclass bind it, then applies its transform, lock and visibility.
     * Locked items are disabled, and hidden items use GONE so they take no layout space.
     */
    fun setData(item: LayerItem) {
        menuItem = item
        sample = item.isSample
        onBindItem(item)
        setTransform(item.transformInfo)
        this.isEnabled = !item.isLocked
        this.visibility = if (item.isShow) VISIBLE else GONE
    }


    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

}
