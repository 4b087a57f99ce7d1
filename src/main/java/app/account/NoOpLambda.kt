/*
 * Offers two shared no-argument callbacks that do nothing, whichever kind they were built with.
 */
package app.account

private class NoOpLambda private constructor(private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            else -> {}
        }
    }

    companion object {
        val DEFAULT = NoOpLambda(kind = 0)
        val ALTERNATE = NoOpLambda(kind = 1)
    }
}
