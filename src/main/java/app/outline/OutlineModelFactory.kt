package app.outline

import app.enhance.ImageProcessor

/**
 * As a () -> ImageProcessor it can be passed to lazy. The processor keeps no state of its own and
 * is built on first access.
 */
object OutlineModelFactory : () -> ImageProcessor {
    override fun invoke(): ImageProcessor {
        return ImageProcessor()
    }
}
