/*
 * A provider whose invoke always throws IllegalStateException, so it never yields a manager.
 */
package ads

class DefaultAdsManagerProvider : () -> Any {
    companion object {
        val DEFAULT = DefaultAdsManagerProvider()
    }

    override fun invoke(): Any {
        throw IllegalStateException("AdmobAdsManager is not provided")
    }
}
