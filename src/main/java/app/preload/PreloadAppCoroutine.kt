package app.preload

import app.tasks.SuperEraseUnlockEdit
import app.work.util.DimensionUtils
import storage.invokeSuspendWithRequest
import v8.AppContextHolder

/**
 * Suspends until the SuperEraseUnlockEdit request completes.
 */
suspend fun preloadAppCoroutine() {
    DimensionUtils.get(AppContextHolder.getContext())
        .invokeSuspendWithRequest(SuperEraseUnlockEdit())
}
