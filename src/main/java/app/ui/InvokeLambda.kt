/*
 * Wraps a plain (T) -> Unit so it can be called as a suspend operator.
 */
package app.ui

class InvokeLambda<T>(private val collector: (T) -> Unit) {

    suspend operator fun invoke(value: T) {
        collector(value)
    }
}
