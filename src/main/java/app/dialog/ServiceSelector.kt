/*
 * Reads one field from an EditorService: kind 0 gives enabled, and any other kind gives id.
 */
package app.dialog

import kt.EditorService

internal class ServiceSelector(
    val kind: Int
) : (Any?) -> Any? {

    override operator fun invoke(value: Any?): Any? {
        return when (kind) {
            // A value that isn't an EditorService throws ClassCastException.
            0 -> {
                (value as EditorService).enabled
            }

            else -> {
                (value as EditorService).id
            }
        }
    }

    companion object {
        @JvmField
        val RAW = ServiceSelector(0)

        @JvmField
        val WRAPPED = ServiceSelector(1)
    }
}
