package app.viewmodel

import androidx.lifecycle.d1_2
import androidx.lifecycle.g1_2
import d5.c_2
import kotlin.reflect.KClass
import ps.a_2

/**
 * A null params, or a null list from it, starts the superclass with an empty list.
 */
class ScopedViewModelFactory(
    params: (() -> a_2)?,
    val source: c_2
) : a_2(

    params?.invoke()
        ?.a
        ?.toMutableList()
        ?: ArrayList()
) {
    // d1_2 is created from the stored extras; every other class uses the default lookup
    @Suppress("UNCHECKED_CAST")
    override fun <T> a(clazz: KClass<*>): T? {
        val fallback = { super.a<T>(clazz) }
        return when (clazz) {
            d1_2::class ->
                g1_2.b(source) as T?

            else -> fallback()
        }
    }
}
