package ixvelio.app.remove.screen.editor.addtext

import com.airbnb.epoxy.EpoxyController
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A controller property that rebuilds the controller's models whenever it changes to a different
 * value. Kind 0 starts as an empty list; any other kind starts as null.
 */
class ControllerProperty<T>(
    private val controller: EpoxyController,
    kind: Int = 0,
) : ReadWriteProperty<Any?, T> {
    @Suppress("UNCHECKED_CAST")
    private var value: T = (if (kind == 0) emptyList<Any>() else null) as T

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        if (this.value == value) return
        this.value = value
        controller.requestModelBuild()
    }
}
