package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import com.airbnb.epoxy.EpoxyController
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property of [controller] that asks it to rebuild its models when set. [index] is the
 * property's place in BackgroundGenerationController and gives its starting value: 0, the items,
 * starts as an empty list; 3, the count, as 0; 4 and 5, the flags, as false; the callbacks as
 * null. With [identityCheck] a value equal to the current one changes nothing; without it
 * (callbacks, which are never equal) every set rebuilds.
 */
class ModelProperty<T>(
    private val controller: EpoxyController,
    index: Int,
    private val identityCheck: Boolean = true,
) : ReadWriteProperty<Any?, T> {

    @Suppress("UNCHECKED_CAST")
    private var value: T = when (index) {
        0 -> emptyList<Any>()
        3 -> 0
        4, 5 -> false
        else -> null
    } as T

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        if (identityCheck && this.value == value) return
        this.value = value
        controller.requestModelBuild()
    }
}
