/*
 * Stateless action whose invocation does nothing and returns Unit.
 */
package enhance

object NoOpAction : () -> Any {
    override fun invoke(): Any {
        return Unit
    }
}
