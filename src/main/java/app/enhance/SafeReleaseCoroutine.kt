/*
 * Releases the repository when shouldRelease allows it, and logs any Throwable instead of
 * propagating it.
 */
package app.enhance

import logging.LogRegistry

private suspend fun AuthRepository.SafeReleaseCoroutine() {
    try {
        if (shouldRelease()) {
            release()
        }
    } catch (e: Throwable) {
        LogRegistry.error(e)
    }
}
