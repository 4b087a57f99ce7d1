/*
 * A shared function that accepts a Boolean and does nothing.
 */
package ixvelio.app.remove.screen.aihair

class BooleanNoOpConsumer : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}
    companion object {
        val instance = BooleanNoOpConsumer()
    }
}
