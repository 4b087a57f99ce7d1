package ixvelio.app.remove.screen.crop

import app.util.z_2
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Every assignment triggers a model rebuild, even when the value is unchanged.
 */
class CropMenuDelegate(
    val controller: CropMenuEpoxyController,
    val kind: Int,
) : ObservableProperty<Any?>(
    when (kind) {
        1 -> InitialMenuItem
        2 -> null
        else -> z_2.a
    }
) {

    override fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) {
        controller.requestModelBuild()
    }
}
