package app.util

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment argument read from the fragment's arguments under [key] each time it is read; null
 * when the arguments or the key are missing. The value must be of type [T].
 */
class BundleArgument<T>(private val key: String) : ReadOnlyProperty<Fragment, T> {

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        thisRef.arguments?.get(key) as T
}
