/*
 * Calls the callback with an argument chosen by kind: null for 0, an empty string for 1,
 * PlanKind.PRO for 2 and PlanKind.FREE for any other value.
 */
package app.passport

import plan.PlanKind

class PlanSelectionAction(
    private val kind: Int,
    private val callback: (Any?) -> Unit,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> callback(null)
            1 -> callback("")
            2 -> callback(PlanKind.PRO)
            else -> callback(PlanKind.FREE)
        }
    }
}
