package app.passport

import kotlin.jvm.internal.Lambda
import ixvelio.app.remove.norvitra.data.PassportTemplate

/** Maps a value to itself (kind 0) or a template to its id (any other kind). */
class TemplateValueMapper(arity: Int, @JvmField val kind: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // The cast fails on null or on any non-String value; a String is returned unchanged.
            0 -> value as String
            else -> (value as PassportTemplate).id
        }
    }

    /**
     * These are shared instances for the two kinds, both of arity 1.
     */
    companion object {
        @JvmField
        val IDENTITY: TemplateValueMapper = TemplateValueMapper(1, 0)

        @JvmField
        val TEMPLATE_ID: TemplateValueMapper = TemplateValueMapper(1, 1)
    }
}
