/*
 * Property delegate that asks the owning controller to rebuild its models after every assignment,
 * even when the new value equals the old one.
 */
package ixvelio.app.remove.screen.minebex.bottommenu.background

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class RebuildOnChangeProperty<T>(
    initialValue: T,
    private val controller: ImageBgEpoxyController
) : ObservableProperty<T>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
        controller.requestModelBuild()
    }
}
