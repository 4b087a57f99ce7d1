/*
 * Shared singleton function of no arguments whose invocation does nothing.
 */
package app.compose.loading

object UnitLambda:()->Unit{
    override fun invoke(){}
}
