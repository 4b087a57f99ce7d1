/*
 * A shared no-op function object; every call returns Unit.
 */
package app.editor.tasks

import kotlin.jvm.internal.Lambda

object UnitProvider : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        return Unit
    }
}
