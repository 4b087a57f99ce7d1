package gpufilter

import android.opengl.GLES20
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

/**
 * A colour lookup (LUT) filter whose strength can be changed after it is set up: the LUT image is
 * the second input ([setBitmap]), and [intensity] blends between the original (0) and the fully
 * looked-up colour (1). The shader is GPUImage's own lookup shader.
 */
class LutGpuFilter(var intensity: Float = 1.0f) :
    GPUImageTwoInputFilter(GPUImageLookupFilter.LOOKUP_FRAGMENT_SHADER) {

    /** Location of the shader's "intensity" uniform; -1 until the program is built. */
    var intensityLocation: Int = -1
        private set

    override fun onInit() {
        super.onInit()
        intensityLocation = GLES20.glGetUniformLocation(program, "intensity")
    }

    override fun onInitialized() {
        super.onInitialized()
        setFloatUniform(intensity, intensityLocation)
    }

    /**
     * Writes [value] into the uniform at [location]; the write runs on the GL thread before the
     * next draw.
     */
    fun setFloatUniform(value: Float, location: Int) {
        setFloat(location, value)
    }
}
