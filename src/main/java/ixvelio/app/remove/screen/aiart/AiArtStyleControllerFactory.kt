/*
 * Zero-argument functions the activity passes to lazy and to a dialog: noOp returns Unit, and
 * newController returns a new controller on every invoke.
 */
package ixvelio.app.remove.screen.aiart

// 0: does nothing, otherwise: creates the style controller
class AiArtStyleControllerFactory(
    private val index: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (index) {
            0 -> Unit
            else -> {
                AiArtStyleEpoxyController()
            }
        }
    }

    companion object {
        val noOp = AiArtStyleControllerFactory(0)
        val newController = AiArtStyleControllerFactory(1)
    }
}
