package ixvelio.app.remove.customview

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import com.otaliastudios.zoom.ZoomEngine
import com.otaliastudios.zoom.ZoomLayout

/**
 * A [ZoomLayout] for photo previews whose content snaps back to its whole size when a gesture
 * leaves it only a little zoomed in, so a photo is never left almost but not quite fitted.
 */
open class SnapZoomLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ZoomLayout(context, attrs, defStyleAttr) {

    init {
        engine.addListener(object : ZoomEngine.Listener {
            override fun onUpdate(engine: ZoomEngine, matrix: Matrix) = Unit

            override fun onIdle(engine: ZoomEngine) {
                val zoom = engine.zoom
                if (zoom != FIT_ZOOM && zoom < FIT_ZOOM + SNAP_THRESHOLD) {
                    engine.zoomTo(FIT_ZOOM, true)
                }
            }
        })
    }

    private companion object {
        /** The zoom at which the content fits the layout. */
        const val FIT_ZOOM = 1f

        /** How far above [FIT_ZOOM] a finished gesture still snaps back to it. */
        const val SNAP_THRESHOLD = 0.1f
    }
}
