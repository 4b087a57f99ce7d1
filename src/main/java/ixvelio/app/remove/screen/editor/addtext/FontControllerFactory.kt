/*
 * Initializer that creates a new FontEpoxyController each time it is invoked.
 */
package ixvelio.app.remove.screen.editor.addtext

object FontControllerFactory : Function0<Any?> {
    override fun invoke(): Any = FontEpoxyController()
}
