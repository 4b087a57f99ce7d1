/*
 * Property delegate that asks the colour controller to rebuild its models after every assignment,
 * even one that repeats the old value. One constructor starts from an empty list and the other
 * from null, both unchecked casts to T.
 */
package ixvelio.app.remove.screen.profilephoto

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

@Suppress("UNCHECKED_CAST")
class ColorModelObserver<T> : ObservableProperty<T> {
    val kind: Int
    val controller: ProfilePhotoColorEpoxyController

    constructor(controller: ProfilePhotoColorEpoxyController) : super(emptyList<Any>() as T) {
        kind = 2
        this.controller = controller
    }

    constructor(controller: ProfilePhotoColorEpoxyController, kind: Int) : super(null as T) {
        this.kind = kind
        this.controller = controller
    }

    override fun afterChange(
        property: KProperty<*>,
        oldValue: T,
        newValue: T
    ) {
        controller.requestModelBuild()
    }
}
