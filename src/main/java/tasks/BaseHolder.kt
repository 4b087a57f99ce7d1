package tasks

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * An Epoxy holder whose views are declared as `val name by bind<Type>(R.id.name)`. Each view is
 * looked up in the item view on its first read and kept for the holder's life.
 */
abstract class BaseHolder : EpoxyHolder() {
    private lateinit var view: View

    override fun bindView(itemView: View) {
        view = itemView
    }

    /**
     * The child of the item view with [id], found once. Reading it before the holder is bound, or
     * for an id the layout does not hold, throws.
     */
    protected fun <V : View> bind(id: Int): ReadOnlyProperty<BaseHolder, V> =
        Lazy { holder: BaseHolder, property ->
            holder.view.findViewById<V>(id)
                ?: throw IllegalStateException("View ID $id for '${property.name}' not found.")
        }

    /**
     * Caches the value [initializer] gives on the first read.
     */
    private class Lazy<V>(
        private val initializer: (BaseHolder, KProperty<*>) -> V,
    ) : ReadOnlyProperty<BaseHolder, V> {
        private object Empty

        private var value: Any? = Empty

        override fun getValue(thisRef: BaseHolder, property: KProperty<*>): V {
            if (value == Empty) {
                value = initializer(thisRef, property)
            }
            @Suppress("UNCHECKED_CAST")
            return value as V
        }
    }
}
