/*
 * Delegated property that asks its SkyBackgroundSelectionController to rebuild models after every
 * assignment, and carries an index alongside the controller.
 */
package ixvelio.app.remove.screen.skywizard

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/** Observable value of a [SkyBackgroundSelectionController] that rebuilds its models on every change. */
@Suppress("UNCHECKED_CAST")
class ModelRebuildProperty<T> : ObservableProperty<T> {

    val index: Int
    val controller: SkyBackgroundSelectionController

    /**
     * Starts at false through an unchecked cast, so it suits Boolean properties; the other
     * constructor starts at null, and its flag only picks that overload.
     */
    constructor(controller: SkyBackgroundSelectionController, index: Int) : super(false as T) {
        this.index = index
        this.controller = controller
    }

    constructor(
        controller: SkyBackgroundSelectionController,
        index: Int,
        nullInitial: Boolean
    ) : super(null as T) {
        this.index = index
        this.controller = controller
    }

    override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
        controller.requestModelBuild()
    }
}
