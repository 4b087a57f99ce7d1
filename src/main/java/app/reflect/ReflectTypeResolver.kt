/*
 * Builds a serializer for a class reference and its type parameters. It first makes serializers
 * for those parameters from the default module. Kind 0 returns the result as it is; any other kind
 * passes a non-null result through f_2.L.
 */
package app.reflect

import app.modules.SerializerModules
import app.remove.util.SharedUtils
import app.typeinfo.KClassRef

internal class ReflectTypeResolver(
    val kind: Int,
) : (Any?, Any?) -> Any? {

    override operator fun invoke(
        classifier: Any?,
        typeParams: Any?,
    ): Any? {
        return when (kind) {
            0 -> {
                val clz = classifier as KClassRef
                val tp = typeParams as List<Any>
                // The !! throws NullPointerException when the argument serializers can't be made,
                // instead of returning null.
                val args = SharedUtils.createTypeArgumentSerializers(SerializerModules.defaultModule, tp, true)!!
                SharedUtils.createSerializerForClass(clz, tp, args)
            }

            else -> {
                val clz = classifier as KClassRef
                val tp = typeParams as List<Any>
                val args = SharedUtils.createTypeArgumentSerializers(SerializerModules.defaultModule, tp, true)!!
                SharedUtils.createSerializerForClass(clz, tp, args)?.let { com.bumptech.glide.f_2.L(it) }
            }
        }
    }

    companion object {
        @JvmField
        val RAW = ReflectTypeResolver(0)

        @JvmField
        val WRAPPED = ReflectTypeResolver(1)
    }
}
