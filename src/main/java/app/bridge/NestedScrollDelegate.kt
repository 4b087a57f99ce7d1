/*
 * Forwards nested-scroll fling deltas to an attached `CollageItemData` and exposes the coroutine
 * scope used for that work. `requireScope` reads `scope` through a `DispatchLambda` case that
 * returns this object's `scope`, so `scope` must be assigned before it is called.
 */
package app.bridge

import com.bumptech.glide.e_2
import kotlin.jvm.internal.Lambda
import motion.FlingVelocity
import tasks.TaskScope

class NestedScrollDelegate {
    var node: CollageItemData? = null

    var scope: TaskScope? = null

    var scopeProvider: Lambda<Any?> = DispatchLambda(this, 0)

    suspend fun consumePreFling(
        l: Long,
        l1: Long
    ): FlingVelocity {
        // A missing node, a detached node or a null result from `e_2.E` all produce a velocity of
        // 0L.
        return FlingVelocity(
            ((node?.takeIf { it.isAttached }?.let { e_2.E(it) as CollageItemData? }?.preFling(l, l1))?.packedValue
                ?: 0L)
        )
    }

    suspend fun consumePostFling(l: Long): FlingVelocity {
        return FlingVelocity(
            ((node?.takeIf { it.isAttached }?.let { e_2.E(it) as CollageItemData? }?.postFling(l))?.packedValue
                ?: 0L)
        )
    }

    fun requireScope(): TaskScope {
        val provider = scopeProvider
        // A null scope fails here with the message below rather than later at the first use.
        return (provider as () -> Any?).invoke() as TaskScope?
            ?: throw IllegalStateException("in order to access nested coroutine scope you need to attach dispatcher to the `Modifier.nestedScroll` first.")
    }
}
