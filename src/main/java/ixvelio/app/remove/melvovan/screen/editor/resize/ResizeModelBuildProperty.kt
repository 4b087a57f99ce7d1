/*
 * Acts as a property delegate that asks ResizeController to rebuild its Epoxy models after each
 * assignment to the property.
 */
package ixvelio.app.remove.melvovan.screen.editor.resize

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

// Rebuilds the resize models whenever the property changes.
class ResizeModelBuildProperty : ObservableProperty<Any?> {
    val index: Int
    val controller: ResizeController

    /**
     * This constructor starts the property as an empty list with index 0. The other one starts it
     * as null with the given index.
     */
    constructor(controller: ResizeController) : super(emptyList<Any?>()) {
        this.index = 0
        this.controller = controller
    }

    constructor(controller: ResizeController, index: Int) : super(null) {
        this.index = index
        this.controller = controller
    }

    override fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) {
        // A rebuild is requested on every assignment, even when the new value equals the old one.
        controller.requestModelBuild()
    }
}
