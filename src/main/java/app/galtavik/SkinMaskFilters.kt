package app.galtavik

import android.graphics.Bitmap
import android.opengl.GLES20
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

/**
 * A GPUImage filter that retouches the image only where its mask (the second input) is white:
 * the mask's red channel, scaled by the intensity, weighs the retouched colour against the
 * original. The intensity runs from 0 (no change) to 1 (the full effect).
 */
abstract class SkinMaskFilter(fragmentShader: String) : GPUImageTwoInputFilter(fragmentShader) {

    /** The intensity uniform's location; 0 until the filter's program is built. */
    var intensityLocation: Int = 0
        private set

    /** The same location, under the name the save job passes it by. */
    val outputFilter: Int
        get() = intensityLocation

    private var texelSizeLocation: Int = 0
    private var intensity: Float = DEFAULT_INTENSITY

    override fun onInit() {
        super.onInit()
        intensityLocation = GLES20.glGetUniformLocation(program, "intensity")
        texelSizeLocation = GLES20.glGetUniformLocation(program, "texelSize")
    }

    override fun onInitialized() {
        super.onInitialized()
        // A value set before the program existed is applied now, at the real location.
        setFloat(intensityLocation, intensity)
    }

    override fun onOutputSizeChanged(width: Int, height: Int) {
        super.onOutputSizeChanged(width, height)
        if (width > 0 && height > 0) {
            setFloatVec2(texelSizeLocation, floatArrayOf(1f / width, 1f / height))
        }
    }

    /** Uses [mask] as the mask: white where the skin is retouched, black where it is kept. */
    fun setSource(mask: Bitmap) {
        setBitmap(mask)
    }

    /**
     * Sets the effect's intensity (0 to 1) at [location], the filter's [intensityLocation]. Before
     * the program is built the value is kept and applied once it is.
     */
    fun setIntensity(value: Float, location: Int) {
        intensity = value.coerceIn(0f, 1f)
        if (isInitialized) {
            setFloat(location, intensity)
        }
    }

    /** Same as [setIntensity], under the name the save job uses. */
    fun setStrength(value: Float, location: Int) = setIntensity(value, location)

    companion object {
        const val DEFAULT_INTENSITY = 0.5f
    }
}

/**
 * Smooths the skin where the acne mask is white: a 3x3 blur of the image, mixed in by the mask
 * and the intensity.
 */
class MaskViewModel : SkinMaskFilter(SMOOTH_SHADER) {
    private companion object {
        const val SMOOTH_SHADER = """
            varying highp vec2 textureCoordinate;
            varying highp vec2 textureCoordinate2;
            uniform sampler2D inputImageTexture;
            uniform sampler2D inputImageTexture2;
            uniform lowp float intensity;
            uniform highp vec2 texelSize;

            void main() {
                lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);
                highp vec2 step = texelSize * 2.0;
                lowp vec4 blurred = color * 4.0;
                blurred += texture2D(inputImageTexture, textureCoordinate + vec2(step.x, 0.0)) * 2.0;
                blurred += texture2D(inputImageTexture, textureCoordinate - vec2(step.x, 0.0)) * 2.0;
                blurred += texture2D(inputImageTexture, textureCoordinate + vec2(0.0, step.y)) * 2.0;
                blurred += texture2D(inputImageTexture, textureCoordinate - vec2(0.0, step.y)) * 2.0;
                blurred += texture2D(inputImageTexture, textureCoordinate + step);
                blurred += texture2D(inputImageTexture, textureCoordinate - step);
                blurred += texture2D(inputImageTexture, textureCoordinate + vec2(step.x, -step.y));
                blurred += texture2D(inputImageTexture, textureCoordinate + vec2(-step.x, step.y));
                blurred /= 16.0;
                lowp float weight = texture2D(inputImageTexture2, textureCoordinate2).r * intensity;
                gl_FragColor = vec4(mix(color.rgb, blurred.rgb, weight), color.a);
            }
        """
    }
}

/**
 * Brightens the skin where the whitening mask is white, mixed in by the mask and the intensity.
 */
class WhiteningMaskViewModel : SkinMaskFilter(WHITEN_SHADER) {
    private companion object {
        const val WHITEN_SHADER = """
            varying highp vec2 textureCoordinate;
            varying highp vec2 textureCoordinate2;
            uniform sampler2D inputImageTexture;
            uniform sampler2D inputImageTexture2;
            uniform lowp float intensity;
            uniform highp vec2 texelSize;

            void main() {
                lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);
                lowp vec3 whitened = 1.0 - (1.0 - color.rgb) * (1.0 - color.rgb);
                lowp float weight = texture2D(inputImageTexture2, textureCoordinate2).r * intensity;
                gl_FragColor = vec4(mix(color.rgb, whitened, weight), color.a);
            }
        """
    }
}

/** The preview's whitening filter: the same filter as [WhiteningMaskViewModel]. */
typealias SaveViewModel = WhiteningMaskViewModel
