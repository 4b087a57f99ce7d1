/*
 * The companion holds thirteen shared instances, each fixing one receiver from 0 to 12, so callers
 * reuse them rather than allocating new lambdas.
 */
package app.picker.ui

import app.premium.ui.PremiumUiHelpers
import mediapicker.library.SnapAsset
import kotlin.jvm.internal.Lambda

/**
 * One-argument lambda shared by several call sites; [receiver] selects which body runs.
 */
class NavActionLambda(
    arity: Int,
    @JvmField val receiver: Int
) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    override fun invoke(it: Any?): Any? {
        // Each branch casts its argument to the type it expects, so any other type throws
        // ClassCastException.
        return when (receiver) {

            0 -> {
                it as SnapAsset
                Unit
            }

            // After the cast, these four receivers build the same e0.b_2 value from
            // PremiumUiHelpers.toSpanSize(3).
            1, 2, 4, 5 -> {
                it as e0.u_2
                e0.b_2(PremiumUiHelpers.toSpanSize(3))
            }

            3 -> (it as SnapAsset).id
            // Number.toInt truncates, so 2.9 yields 2.
            6, 7 -> (it as Number).toInt()
            // Receivers 8 and 10 both call h, differing only in 4 versus 5; 9 and 11 do likewise
            // with i.
            8 -> v.q_2.h(it as v.q_2, 4)
            9 -> v.q_2.i(it as v.q_2, 4)

            10 -> v.q_2.h(it as v.q_2, 5)

            11 -> v.q_2.i(it as v.q_2, 5)
            else -> {
                (it as j7.k_2).a.c = j7.v0_2.e
                // Receiver 12 lands here after changing its argument in place.
                Unit
            }
        }
    }

    companion object {
        @JvmField
        val INSTANCE = NavActionLambda(1, 0)

        @JvmField
        val item = NavActionLambda(1, 1)

        @JvmField
        val chane = NavActionLambda(1, 2)

        @JvmField
        val filter = NavActionLambda(1, 3)

        @JvmField
        val left = NavActionLambda(1, 4)

        @JvmField
        val right = NavActionLambda(1, 5)

        @JvmField
        val data = NavActionLambda(1, 6)

        @JvmField
        val text = NavActionLambda(1, 7)

        @JvmField
        val encod = NavActionLambda(1, 8)

        @JvmField
        val exitTransition = NavActionLambda(1, 9)

        @JvmField
        val popEnterTransition = NavActionLambda(1, 10)

        @JvmField
        val popExitTransition = NavActionLambda(1, 11)

        @JvmField
        val click = NavActionLambda(1, 12)

    }
}
