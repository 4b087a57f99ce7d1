package ixvelio.app.remove.norvitra.screen.editor.preview.adjust

import com.airbnb.epoxy.EpoxyController
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property of [controller] that rebuilds its models each time it is set. Kind 0 starts as an
 * empty list (the items), any other kind as null (the selected item).
 */
class PropertyDelegate<T>(private val controller: EpoxyController, kind: Int) : ReadWriteProperty<Any?, T> {
    @Suppress("UNCHECKED_CAST")
    private var current: T = (if (kind == 0) emptyList<Any?>() else null) as T

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = current

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        current = value
        controller.requestModelBuild()
    }
}
