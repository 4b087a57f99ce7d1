/*
 * Adapts the captured Context to a one-argument callback that calls yb.j.P for every caseIndex. A
 * null or non-numeric argument fails the Number cast before that call is reached.
 */
package app.auth

import android.content.Context

/**
 * Ignores its numeric argument and passes the captured [context] on.
 */
class ContextCallback(
    @JvmField val context: Context,
    @JvmField val caseIndex: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (caseIndex) {
            0 -> {
                (value as Number).toInt()
                yb.j.P(context)
            }

            else -> {
                (value as Number).toInt()
                yb.j.P(context)
            }
        }
        return Unit
    }
}
