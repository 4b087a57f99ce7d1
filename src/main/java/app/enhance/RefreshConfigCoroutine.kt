/*
 * Runs the remote config manager's setup from a suspending context.
 */
package app.enhance

internal suspend fun refreshConfigCoroutine() {
    RemoteConfigManager.setup()
}
