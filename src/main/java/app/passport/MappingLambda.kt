/*
 * Adapts a callback into a one-argument function whose expected input type depends on a kind code
 * fixed at construction; each kind casts its input, then forwards it or a value derived from it.
 */
package app.passport

import app.editor.menu.LayerItem
import kt.EditorService
import app.types.Item

class MappingLambda(
    private val kind: Int,
    private val callback: (Any?) -> Any
) : (Any?) -> Any {
    override fun invoke(s: Any?): Any {
        // A null input, or one of the wrong type for the kind, makes the cast throw before the
        // callback runs.
        when (kind) {
            0 -> callback(s as String)
            // Only kind 1 returns the callback's result, converted to a string; every other kind
            // discards it and returns Unit.
            1 -> return callback(s as Item).toString()
            2 -> callback(s as LayerItem)
            3 -> {
                val position: Float = o1.c_2.e((s as f2.s_2).u(0L))
                callback(position)
            }
            4 -> {
                val position: Float = o1.c_2.e((s as f2.s_2).u(0L))
                callback(position)
            }
            5 -> callback((s as EditorService).id)
            6 -> callback((s as EditorService).id)
            else -> callback((s as EditorService).id)
        }
        return Unit
    }
}
