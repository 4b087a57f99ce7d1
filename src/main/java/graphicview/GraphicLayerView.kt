/*
 * Base for movable overlay layers. Subclasses supply the displayed view and its bitmap, and after
 * inflating their layout they call setupTouchAndClick. That method attaches one TouchListener to
 * the whole layer, built with the rotate and resize handles, and sends taps on the close icon to
 * the listener.
 */
package graphicview

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import common.DragLambda
import common.TouchListener
import ixvelio.app.remove.R

abstract class GraphicLayerView(
    context: Context,
    attributeSet: AttributeSet?,
    defStyleAttr: Int
) : ConstraintLayout(context, attributeSet, defStyleAttr) {
    abstract val objectView: View
    abstract val bitmap: Bitmap?

    var listener: GraphicLayerListener? = null
    /**
     * Starts at 0; both shown subclasses set it to 1 in their init.
     */
    var initialBitmapScale: Float = 0f

    /**
     * Looked up again on every read; requireViewById throws instead of returning null when the id
     * is not in this view's tree.
     */
    open val boundaryContainer: View
        get() = this.requireViewById<View>(R.id.boundaryContainer)
    open val closeIconView: View
        get() = this.requireViewById<View>(R.id.ic_close)

    /**
     * The layout must already be inflated. The handles come from findViewById and may be null,
     * while closeIconView throws if the close icon is absent.
     */
    fun setupTouchAndClick() {
        val context = getContext()
        val ic_rotate = findViewById<View>(R.id.ic_rotate)
        val ic_resize = findViewById<View>(R.id.ic_resize)
        val dragCallback = DragLambda(this, 2)
        val touchListener = TouchListener(context, dragCallback, ic_rotate, ic_resize)
        this.setOnTouchListener(touchListener)
        // The editor's graphic view, when it listens, handles the close tap.
        closeIconView.setOnClickListener { listener?.onLayerClicked(this) }
    }
}
