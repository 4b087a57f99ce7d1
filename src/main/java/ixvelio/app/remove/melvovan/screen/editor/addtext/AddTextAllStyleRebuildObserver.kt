package ixvelio.app.remove.melvovan.screen.editor.addtext

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

// Requests a model rebuild whenever the observed controller property changes
class AddTextAllStyleRebuildObserver<T>(
    private val controller: AddTextAllStyleController,
    initialValue: T
) : ObservableProperty<T>(initialValue) {
    /**
     * ObservableProperty calls this after every set, so reassigning the same value still rebuilds.
     */
    override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
        controller.requestModelBuild()
    }
}
