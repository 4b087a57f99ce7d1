/*
 * Returns RemoteConfigManager's daily-limit usage config through one shared lambda instance.
 */
package app.editor

import app.enhance.RemoteConfigManager

class SubscriptionProviderLambda : () -> Any? {
    override fun invoke() = RemoteConfigManager.getDailyLimitUsageConfig()

    companion object {
        val instance = SubscriptionProviderLambda()
    }
}
