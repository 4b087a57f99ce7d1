/*
 * Observable crop-menu property whose start value depends on kind: DefaultCropItem, null, or an
 * empty list. Every assignment triggers a controller model rebuild.
 */
package ixvelio.app.remove.screen.crop

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class CropMenuDelegate(
    val controller: CropMenuEpoxyController,
    val kind: Int,
) : ObservableProperty<Any?>(
    when (kind) {
        1 -> DefaultCropItem
        2 -> null
        else -> emptyList<CropItem>()
    }
) {

    override fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) {
        controller.requestModelBuild()
    }
}
