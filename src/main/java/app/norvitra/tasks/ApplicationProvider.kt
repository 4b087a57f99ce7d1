package app.norvitra.tasks

import v8.AppContextHolder
import app.gpu.GpuImage

internal object ApplicationProvider : () -> Any? {
    /**
     * Each call builds a new GpuImage on the application context.
     */
    override fun invoke(): Any? {
        return GpuImage(AppContextHolder.getApplication())
    }
}
