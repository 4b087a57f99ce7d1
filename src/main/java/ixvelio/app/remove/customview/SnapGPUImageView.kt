package ixvelio.app.remove.customview

import android.content.Context
import android.util.AttributeSet
import jp.co.cyberagent.android.gpuimage.GPUImageView

/**
 * The editor's GPU image view: GPUImage's own view, whose picture ([setImage]) and filter
 * ([setFilter]) the editor sets. [refresh] draws it again after a filter's values changed.
 */
class SnapGPUImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : GPUImageView(context, attrs) {

    fun refresh() = requestRender()
}
