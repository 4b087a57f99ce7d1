/*
 * Two shared Function1 singletons whose invoke casts its argument by type code: code 0 expects an
 * OutlineMask, any other code a coil ImageRequest, and a mismatched argument throws
 * ClassCastException.
 */
package ixvelio.app.remove.melvovan.screen.home.view

import app.layer.preview.OutlineMask

/** No-op callbacks that only check the type of their argument. */
class EmptyUnitLambda private constructor(private val type: Int) :
    Function1<Any?, Unit> {
    companion object {
        @JvmField
        val NOOP_FIRST = EmptyUnitLambda(0)

        @JvmField
        val NOOP_SECOND = EmptyUnitLambda(1)
    }

    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                val outlineMask = p1 as OutlineMask
            }

            else -> {
                val request = p1 as coil.request.ImageRequest
            }
        }
    }
}
