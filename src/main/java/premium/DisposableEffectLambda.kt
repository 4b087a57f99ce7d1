/*
 * Acts as a Compose DisposableEffect body: both modes make the same call on the controller when
 * the effect enters composition and differ only in the mode, 0 or 2, of the EffectDisposer they
 * return.
 */
package premium

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

internal class DisposableEffectLambda(val controller: vc.a_2, val mode: Int) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        when (mode) {
            0 -> {
                vc.a_2.a(controller, p1.w_2.g)
                return EffectDisposer(0)
            }

            else -> {
                vc.a_2.a(controller, p1.w_2.g)
                return EffectDisposer(2)
            }
        }

    }

}
