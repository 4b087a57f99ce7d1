/*
 * Adapts a no-argument function to a () -> Any? whose result depends on kind.
 */
package app.tasks

class SwitchableLambda(
    private val function: () -> Any?,
    private val kind: Int
) : () -> Any? {

    /**
     * Any other kind needs an Iterable result, or the cast throws ClassCastException, and gives
     * back its distinct elements, so [1, 1, 2] becomes {1, 2}.
     */
    override fun invoke(): Any? {
        // kind 0 returns the wrapped result unchanged
        return when (kind) {
            0 -> function()
            else -> (
                function() as Iterable<*>
            ).toSet()
        }
    }
}
