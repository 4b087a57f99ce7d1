/*
 * Stores a Fragment property in its arguments Bundle, under the given key or else the property
 * name, creating the Bundle on first write.
 */
package app.editor.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class FragmentArgumentDelegate<T : Any?>(
    private val argumentKey: String?,
    private val defaultValue: T?
) : ReadWriteProperty<Fragment, T> {
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val key = argumentKey ?: property.name
        // A missing key or null value yields defaultValue; the cast is unchecked, so a wrong
        // stored type fails only where the result is used.
        return (thisRef.arguments?.get(key) ?: defaultValue) as T
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        val args = thisRef.arguments ?: Bundle().also(thisRef::setArguments)
        val key = argumentKey ?: property.name
        when (value) {
            // Null removes the key, so later reads return defaultValue.
            null -> args.remove(key)
            else -> args.putAll(bundleOf(key to value))
        }
    }
}
