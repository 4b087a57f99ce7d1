/*
 * Takes a boolean and ignores it; instance is one shared object.
 */
package ixvelio.app.remove.screen.aiart

class AiArtBooleanCallback : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
    }

    companion object {
        val instance = AiArtBooleanCallback()
    }
}
