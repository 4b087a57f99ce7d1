package ixvelio.app.remove.screen.picker

import com.airbnb.epoxy.EpoxyController
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A list property of an Epoxy controller that starts empty and rebuilds the controller's models
 * each time a new list is set.
 */
class PickerItemsDelegate<T>(private val controller: EpoxyController) : ReadWriteProperty<Any?, List<T>> {
    private var items: List<T> = emptyList()

    override fun getValue(thisRef: Any?, property: KProperty<*>): List<T> = items

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: List<T>) {
        items = value
        controller.requestModelBuild()
    }
}
