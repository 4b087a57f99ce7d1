package ixvelio.app.remove.melvovan.screen.home.view

import com.airbnb.epoxy.EpoxyController
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property of the home controllers that asks [controller] to rebuild its models whenever it is
 * set to a different value. It starts at [initialValue].
 */
class CutoutPropertyDelegate<T>(
    private val controller: EpoxyController,
    initialValue: T,
) : ReadWriteProperty<Any?, T> {

    private var value: T = initialValue

    /** A property that starts as null: the cut-out and the callbacks. */
    @Suppress("UNCHECKED_CAST")
    constructor(controller: EpoxyController) : this(controller, null as T)

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        if (this.value == value) return
        this.value = value
        controller.requestModelBuild()
    }
}

/**
 * The rebuilding property of BaseHomeEpoxyController: a nullable property (the callbacks) starts
 * as null, the others (the list of categories) as an empty list.
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
inline fun <reified T> ControllerPropertyDelegate(controller: EpoxyController): CutoutPropertyDelegate<T> =
    CutoutPropertyDelegate(
        controller,
        (if (null is T) null else emptyList<Any>()) as T,
    )
