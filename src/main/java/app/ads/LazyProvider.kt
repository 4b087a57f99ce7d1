/*
 * Builds an InterstitialManager for kind 0 and a RewardedManager for any other kind, each from the
 * owner's context.
 */
package app.ads

class LazyProvider(val owner: ImageSource, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when(kind){
            0 -> InterstitialManager(owner.context)
            else -> RewardedManager(owner.context)
        }
    }
}
