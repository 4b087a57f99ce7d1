/*
 * Drives controller rebuilds from property assignments.
 */
package ixvelio.app.remove.screen.removebg.crop

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/** Rebuilds the controller's models whenever the property changes. */
class RatioModelProperty<T>(
    private val controller: RatioEpoxyController,
    initialValue: T
) : ObservableProperty<T>(initialValue) {
    /**
     * This runs after every set, even one that repeats the old value, and requests a model build
     * each time.
     */
    override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) = controller.requestModelBuild()
}
