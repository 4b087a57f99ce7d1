/*
 * Stateless factory that returns a fresh RatioEpoxyController on every call.
 */
package ixvelio.app.remove.screen.removebg.crop

object RatioControllerFactory : () -> RatioEpoxyController {

    override fun invoke(): RatioEpoxyController {
        return RatioEpoxyController()
    }
}
