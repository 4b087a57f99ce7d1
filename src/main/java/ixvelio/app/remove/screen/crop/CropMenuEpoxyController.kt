/*
 * Builds one category item per crop option and highlights the one equal to selectedRatio; setting
 * any of the three properties triggers a model rebuild.
 */
package ixvelio.app.remove.screen.crop

import android.content.Context

import com.airbnb.epoxy.EpoxyController

import kotlin.properties.Delegates

class CropMenuEpoxyController(val context: Context) : EpoxyController() {
    var ratios: List<CropItem> by Delegates.observable(emptyList()) { _, _, _ -> requestModelBuild() }
    var selectedRatio: CropItem? by Delegates.observable<CropItem?>(null) { _, _, _ -> requestModelBuild() }
    var listener: ((CropItem) -> Unit)? by Delegates.observable<((CropItem) -> Unit)?>(null) { _, _, _ -> requestModelBuild() }

    override fun buildModels() {
        ratios.forEach { ratio ->
            categoryItemModel {
                id(ratio.title)
                ratioId(ratio.drawable)
                title(ratio.getTitle(context))
                selected(selectedRatio == ratio)
                // The pick is stored first, which rebuilds the list with the new highlight, and
                // only then does the listener hear of it.
                clickListener { _ ->
                    selectedRatio = ratio
                    listener?.invoke(ratio)
                }
            }
        }
    }
}
