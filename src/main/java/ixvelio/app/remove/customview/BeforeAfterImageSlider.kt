/*
 * Compares a before and an after image: frames flBefore and flAfter are clipped at the seekbar
 * thumb, before on its left and after on its right. setBeforeImage comes first: it loads the
 * before file with Coil, resets zoom, stops listening to the zoom engine and hides the slider.
 * setImage then re-attaches the listener, shows the slider and launches an ImageLoadJob for the
 * after file. Each zoom or pan update realigns frames and thumb with the content, resizes them and
 * relaunches that job, cancelling the previous one.
 */
package ixvelio.app.remove.customview

import android.content.Context
import android.graphics.Matrix
import android.graphics.Rect
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import coil.imageLoader
import coil.request.ImageRequest
import com.otaliastudios.zoom.ZoomApi
import com.otaliastudios.zoom.ZoomEngine
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import v8.AppContextHolder
import enhancetasks.SliderErrorTask
import app.media.ui.AppStartException
import imaging.ImageToolkit
import logging.LogRegistry
import slider.BuildLoadJob
import slider.ImageLoadJob
import slider.ImageProcessorHelper
import slider.SliderListener
import ixvelio.app.remove.R
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.databinding.ImageSliderLayoutBinding
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity
import java.io.File
import kotlin.math.abs

class BeforeAfterImageSlider(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs),
    ZoomEngine.Listener {
    /**
     * Both paths must be set for onUpdate to act; setBeforeImage clears imageFile until setImage
     * supplies it again.
     */
    private var beforeImage: String? = null
    private var imageFile: String? = null
    private var isImageLoaded: Boolean = false

    /**
     * Read once from the first styleable attribute, default false; decides whether the frames show
     * once an after image is set.
     */
    private val enabled: Boolean
    private val viewHolder: ImageSliderLayoutBinding
    private var imageJob: Job? = null
    /**
     * Size pair read from the before file; stays at (0, 0) until a read succeeds.
     */
    private var imageSize: Pair<*, *> = Pair(0, 0)

    var listener: SliderListener? = null

    /**
     * When true, each setBeforeImage returns zoom to 1 and caps max zoom at 1.
     */
    var resetZoom: Boolean = true
    /**
     * Last key and version given to setImageKeys, so an identical call starts no second job.
     */
    private var loadKey: String? = null
    private var loadVersion: String? = null
    /**
     * Dropped on detach and never recreated; afterwards setImageKeys does nothing and
     * setBeforeImage stops reading sizes.
     */
    private var imageCache: ImageToolkit? = ImageToolkit()

    init {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.image_slider_layout, this, false)
        addView(view)

        viewHolder = ImageSliderLayoutBinding.bind(view)

        viewHolder.zoomLayout.run {

            // Min and max zoom of 1 keep the content unzoomed; horizontal overscroll is blocked,
            // vertical allowed, and one finger scrolls.
            setMinZoom(1f)
            setMaxZoom(1f)
            setOverScrollHorizontal(false)
            setOverScrollVertical(true)

            setOverPinchable(true)

            setAllowFlingInOverscroll(false)
            setOverPinchable(false)

            setOneFingerScrollEnabled(true)
            engine.addListener(this@BeforeAfterImageSlider)
        }

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BeforeAfterImageSlider)
        // The array is recycled even if reading throws.
        enabled = try {
            typedArray.getBoolean(0, false)
        } finally {
            typedArray.recycle()
        }

        setBeforeAfterVisible(enabled)
    }
    override fun onUpdate(engine: ZoomEngine, matrix: Matrix) {
        if (imageFile == null) return
        if (beforeImage == null) return

        val x = engine.computeHorizontalScrollOffset()
        val contentWidth = engine.computeHorizontalScrollRange()
        val width = measuredWidth
        // Half the width gap between content and view, negative when content is narrower. Example:
        // view 1000 and content 800 give real -100; offset -80 shifts the frames by -20, offset
        // -120 by +20.
        val real = ((width - contentWidth) * -1) / 2
        val holder = viewHolder
        // Wider content, or content sitting exactly at its centred offset, needs no shift.
        if (real == x || contentWidth > width) {
            holder.flBefore.translationX = 0f
            holder.flAfter.translationX = 0f
        } else if (real < x) {
            val margin =  real - x
            holder.flBefore.translationX = margin.toFloat()
            holder.flAfter.translationX = margin.toFloat()
            // The thumb moves by +=, so shifts add up until the updateClip posted by
            // updateSeekBarWidth sets it absolutely.
            holder.viewThumb.translationX += margin.toFloat()
        } else {
            val margin =x - real
            holder.flBefore.translationX = abs(margin).toFloat()
            holder.flAfter.translationX = abs(margin).toFloat()
            holder.viewThumb.translationX += abs(margin)
        }
        updateSeekBarWidth(engine)
        // Cancelling first leaves one render job running; the helper takes the engine offset, this
        // view's own scroll range and the content range.
        imageJob?.cancel(null)
        val helper = ImageProcessorHelper(
            holder.afterImageViewId,
            holder.seekbar,
            engine.computeHorizontalScrollOffset(),
            computeHorizontalScrollRange(),
            engine.computeHorizontalScrollRange(),
            this
        )
        imageJob = helper.launch(block = ImageLoadJob(helper, imageFile!!, null))

        updateLayoutSizes(engine)
    }
    override fun onIdle(engine: ZoomEngine) {

    }

    /**
     * Moves thumb and divider to progress i and splits the frames there; needs a nonzero seekbar
     * max. Example: view 1000, seekbar 800, max 100, i 50 give offset 100 and thumb at 500, and
     * both clips cut at half the after frame's width.
     */
    fun updateClip(i: Int) {
        val offset = (measuredWidth - viewHolder.seekbar.measuredWidth) / 2
        val holder = viewHolder
        holder.viewThumb.translationX =
            ((holder.seekbar.measuredWidth * i / holder.seekbar.max) + offset).toFloat()

        holder.seekbarDivider.translationX = holder.viewThumb.translationX
        val rect = Rect()
        holder.flAfter.getDrawingRect(rect)
        var clip = Rect(rect)
        clip.left = rect.width() * i / holder.seekbar.max
        holder.flAfter.clipBounds =
            clip

        val beforeRect = Rect()
        holder.flBefore.getDrawingRect(beforeRect)
        clip = Rect(beforeRect)
        // The before clip also uses the after frame's width, so both edges meet at one x.
        clip.right = rect.width() * i / holder.seekbar.max
        holder.flBefore.clipBounds =
            clip

    }

    fun setImage(imageFile: String, audioOnly: Boolean) {
        this.imageFile = imageFile
        // A range of 0 means this view has no width yet, since View's default scroll range is its
        // width.
        if (computeHorizontalScrollRange() == 0) {
            // In audio-only mode with a before image set, that image is reloaded and setImage
            // retried once after 1000 ms with audioOnly false; a second zero width falls through
            // to the error path.
            if (audioOnly) {
                val before = beforeImage
                if (before != null && before.isNotEmpty()) {
                    setBeforeImage(before)
                    postDelayed({ setImage(imageFile, false) }, 1e3.toLong())
                    return
                }
            }
            // The failure is logged; a listener also gets a SliderErrorTask launched in its
            // lifecycle scope.
            val illegalStateException = AppStartException("Unable to calculate horizontal scroll range")
            LogRegistry.shared.logError(illegalStateException)
            val listenerValue = this.listener
            if (listenerValue != null) {
                val activity = listenerValue as EnhanceImageActivity
                activity.lifecycleScope.launch(block = SliderErrorTask(activity, null))
                return
            }
            return
        }
        val holder = viewHolder
        holder.afterImageViewId.visibility = VISIBLE
        holder.groupSlider.visibility = VISIBLE
        setBeforeAfterVisible(enabled)
        val parse = Uri.fromFile(File(imageFile))
        val application = IxveLioApplication.instance
        // A null result ends the call with the slider already visible but no render job started.
        val size = com.bumptech.glide.f_2.J(
            AppContextHolder.context(),
            parse
        ) ?: return
        val scale = (imageSize.first as Number).toInt().let { base ->
            if (base == 0) 0 else (size.first as Number).toInt() / base
        }
        val zoomLayout = viewHolder.zoomLayout
        // setBeforeImage detached this listener; re-adding it resumes onUpdate for the new after
        // image.
        zoomLayout.engine.removeListener(this)
        zoomLayout.engine.addListener(this)
        zoomLayout.engine.computeHorizontalScrollOffset()
        imageJob?.cancel(null)
        val helper = ImageProcessorHelper(
            holder.afterImageViewId,
            holder.seekbar,
            zoomLayout.engine.computeHorizontalScrollOffset(),
            computeHorizontalScrollRange(),
            zoomLayout.engine.computeHorizontalScrollRange(),
            this
        )
        imageJob = helper.launch(block = ImageLoadJob(helper, imageFile, null))
    }

    /**
     * The pair is stored before the job starts, so repeating it while loading is ignored too. The
     * lifecycle comes from the view tree, else from the context, which must then be a
     * LifecycleOwner.
     */
    fun setImageKeys(str: String, str2: String) {
        if (str == loadKey && str2 == loadVersion)
            return
        val cache = imageCache ?: return
        loadKey = str
        loadVersion = str2
        (findViewTreeLifecycleOwner() ?: context as LifecycleOwner).lifecycleScope.launch(block = BuildLoadJob(
            this,cache, str, str2,null))
    }

    fun setBeforeAfterVisible(boolean: Boolean) {
        val holder = viewHolder
        holder.flBefore.visibility =  if (boolean) VISIBLE else GONE
        holder.flAfter.visibility =  if (boolean) VISIBLE else GONE
    }

    fun updateLayoutSizes(engine: ZoomEngine) {
        // Frames follow only a downward pan: scaledPanY 30 gives yOffset -30 and translationY 30,
        // while scaledPanY -30 gives 0.
        val yOffset = -engine.scaledPanY.toInt()
        val topMargin = if (yOffset > 0) 0 else abs(yOffset)
        val holder = viewHolder
        holder.flAfter.run {
           translationY = topMargin.toFloat()
        }
        holder.flBefore.run {
            translationY = topMargin.toFloat()
        }

        val afterFrame = holder.flAfter
        // Both frames fill the parent unless the scroll offset is negative, when they take the
        // content's scroll range as width.
        afterFrame.layoutParams = (afterFrame.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = if (engine.computeHorizontalScrollOffset() >= 0) ViewGroup.LayoutParams.MATCH_PARENT else engine.computeHorizontalScrollRange()
        }
        val beforeFrame = holder.flBefore
        beforeFrame.layoutParams = (beforeFrame.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = if (engine.computeHorizontalScrollOffset() < 0) engine.computeHorizontalScrollRange() else ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    fun updateSeekBarWidth(engine: ZoomEngine) {
        val seekBar = viewHolder.seekbar
        val params =
            (seekBar.layoutParams as ConstraintLayout.LayoutParams).apply {
                width =
                    (if (engine.computeHorizontalScrollOffset() < 0) engine.computeHorizontalScrollRange() else ViewGroup.LayoutParams.MATCH_PARENT)
            }
        // Re-clipping 200 ms later with the current progress lets the new seekbar width take
        // effect first.
        postDelayed({ updateClip(viewHolder.seekbar.progress) }, 200)
        seekBar.layoutParams = params
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        imageCache = null
    }

    fun setBeforeImage(file: String) {
        beforeImage = file
        isImageLoaded = false
        val holder = viewHolder
        val engine = holder.zoomLayout.engine
        // Detaching the listener, clearing imageFile and cancelling the job come first, so no zoom
        // update or pending render touches the old after image.
        engine.removeListener(this)
        imageFile = null
        imageJob?.cancel(null)
        if (resetZoom) {
            val zoomLayout = holder.zoomLayout
            zoomLayout.engine.zoomTo(1.0f, false)
            zoomLayout.engine.setMaxZoom(1.0f, ZoomApi.TYPE_ZOOM)
        }
        holder.afterPlaceholder.visibility = GONE
        holder.afterImageViewId.visibility = INVISIBLE
        holder.groupSlider.visibility = GONE
        setBeforeAfterVisible(false)
        val imageView = holder.beforeImageViewId
        val it = File(file)
        // Coil loads the file asynchronously into the before view.
        val loader = imageView.context.imageLoader
        val request = ImageRequest.Builder(imageView.context)
        request.data(it)
        request.target(imageView)
        loader.enqueue(request.build())
        if (imageCache != null) {
            val size = ImageToolkit.readSize(file)
            if (size != null) {
                imageSize = size
            }
        }
    }

    /**
     * Loads the file into the after placeholder without changing its visibility, which
     * setBeforeImage sets to GONE.
     */
    fun setPlaceholder(file: String) {
        val imageView = viewHolder.afterPlaceholder
        val it = File(file)
        val loader = imageView.context.imageLoader
        val request = ImageRequest.Builder(imageView.context)
        request.data(it)
        request.target(imageView)
        loader.enqueue(request.build())
    }

}
