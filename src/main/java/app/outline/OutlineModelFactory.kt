package app.outline

import v8.AppContextHolder
import processing.ImageProcessor
import ixvelio.app.remove.IxveLioApplication

/**
 * As a () -> ImageProcessor it can be passed to lazy. The processor is built on first access from
 * the application.
 */
object OutlineModelFactory : () -> ImageProcessor {
    override fun invoke(): ImageProcessor {
        val application: IxveLioApplication = AppContextHolder.application()
        return ImageProcessor(application)
    }
}
