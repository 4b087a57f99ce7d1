/*
 * No-op callback; EMPTY is a shared instance used as a default.
 */
package app.remove.ui

class EmptyAction : () -> Unit {
    override fun invoke() {
        // do nothing
    }

    companion object {
        val EMPTY: () -> Unit = EmptyAction()
    }
}
