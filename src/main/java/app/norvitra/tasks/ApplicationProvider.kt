/*
 * Builds a new GPUImage on the application context on every invocation.
 */
package app.norvitra.tasks

import v8.AppContextHolder
import jp.co.cyberagent.android.gpuimage.GPUImage

internal object ApplicationProvider : () -> Any? {
    override fun invoke(): Any? {
        return GPUImage(AppContextHolder.getApplication())
    }
}
