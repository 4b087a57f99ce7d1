/*
 * Runs as a two-argument suspend lambda that calls the function stored in a MediaPagingSource's
 * source property with the factor and the product of multiplier and factor. invoke makes a fresh
 * copy bound to the given continuation through create, then runs that copy's invokeSuspend at once
 * with a Unit success result. Visibility checks are suppressed so the class can extend
 * SuspendLambda directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import mediapicker.library.MediaPagingSource

internal class ProductSuspendLambda(val value: MediaPagingSource, val factor: Int, val multiplier: Int, continuation: Continuation<Any?>?) : SuspendLambda(2, continuation), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    override fun invoke(
        p1: CoroutineScope,
        p2: Continuation<Any?>
    ): Any? {
        // Each call works on a new instance, so this lambda's fields are never shared between two
        // runs.
        return (create(p1, p2) as ProductSuspendLambda).invokeSuspend(Result.success(Unit))
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(
        value: Any?,
        completion: Continuation<*>
    ): Continuation<Unit> {
        // The scope argument is ignored; only the three constructor values and the completion
        // carry over.
        return ProductSuspendLambda(this.value, factor, multiplier, completion as Continuation<Any?>) as Continuation<Unit>
    }

    @Suppress("UNCHECKED_CAST")
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failed resume result is rethrown here before the callback runs.
        result.getOrThrow()
        // Passes the factor and the product of both values to the source's callback
        return (this.value.source as Function2<Any?, Any?, Any?>).invoke(
            factor,
            multiplier * factor
        )
    }
}
