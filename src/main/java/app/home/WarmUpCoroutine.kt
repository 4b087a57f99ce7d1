package app.home

import app.enhance.RemoteConfigManager
import kotlinx.coroutines.CoroutineScope

/**
 * Runs once when the home screen is first created: fetches and activates the latest remote config,
 * so the next screens and the next launch read fresh values. A failed fetch keeps the last
 * activated values.
 */
class WarmUpCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        RemoteConfigManager.setup()
    }
}
