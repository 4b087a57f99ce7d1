/*
 * Finds the entry for a class reference, trying the built-in types first and the registry map
 * second. Kind 0 returns it as found; other kinds pass a non-null entry through f_2.L.
 */
package app.reflect

import app.builtins.BuiltInTypes
import app.builtins.TypeRegistry
import app.typeinfo.KClassRef

internal class TypeMapLookup(
    val kind: Int
) : (Any?) -> Any? {

    override operator fun invoke(classifier: Any?): Any? {
        return when (kind) {
            0 -> {
                val clz = classifier as KClassRef
                // Null when neither source has the class.
                BuiltInTypes.findBuiltIn(clz) ?: TypeRegistry.registry[clz]
            }

            else -> {
                val clz = classifier as KClassRef
                (BuiltInTypes.findBuiltIn(clz) ?: TypeRegistry.registry[clz])?.let { com.bumptech.glide.f_2.L(it) }
            }
        }
    }

    companion object {
        @JvmField
        val RAW = TypeMapLookup(0)

        @JvmField
        val WRAPPED = TypeMapLookup(1)
    }
}
