/*
 * Returns Unit on every call, whatever the value of kind.
 */
package app.ads

class UnitProvider(val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return Unit
    }

    companion object {
        val DEFAULT = UnitProvider(0)
    }
}
