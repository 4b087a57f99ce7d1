/*
 * Requests a model build on the controller after every assignment, even of an equal value. Every
 * kind value takes this same path.
 */
package ixvelio.app.remove.screen.aihair

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class RebuildOnChangeProperty<T>(private val kind: Int, private val controller: AiHairStyleEpoxyController, initialValue: T) :
    ObservableProperty<T>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
        when (kind) {
            0 -> controller.requestModelBuild()
            1 -> controller.requestModelBuild()
            else -> controller.requestModelBuild()
        }
    }
}
