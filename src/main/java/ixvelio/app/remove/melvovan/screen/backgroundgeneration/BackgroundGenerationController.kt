/*
 * Builds the Epoxy list for the background generation screen from the first template category,
 * with an optional "generate more" cell at the end. Each property is delegated to ModelProperty.
 * Template clicks and gen-more clicks are forwarded to the callback properties, and a click does
 * nothing while its callback is null.
 */
package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import android.view.View
import com.airbnb.epoxy.EpoxyController
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.data.template.Template

class BackgroundGenerationController : EpoxyController() {

    var items: List<MelvoVanHomeTemplateCategory> by ModelProperty(this, 0)

    var callback: ((Template) -> Unit)? by ModelProperty(this, 1, identityCheck = false)

    var genMoreCallback: (() -> Unit)? by ModelProperty(this, 2, identityCheck = false)

    var numGenMore: Int by ModelProperty(this, 3)

    var showGenMore: Boolean by ModelProperty(this, 4)

    var isPro: Boolean by ModelProperty(this, 5)

    private fun buildPreviewTemplates(templates: List<Template>) {
        templates.forEach { item ->
            itemViewModel {
                id(item.toString())
                item(item)
                gridCol("")
                clickListener(View.OnClickListener {
                    callback?.invoke(item)
                })
                // Each template cell spans 3 columns and the gen-more cell spans 6, so the
                // gen-more cell is twice as wide as a template cell.
                spanSizeOverride { _, _, _ -> 3 }
            }
        }

        // Built whenever a category exists and showGenMore is true, even if that category has no
        // templates.
        if (showGenMore) {
            genMoreItemViewModel {
                id("genmore")
                numGenMore(numGenMore)
                isPro(isPro)

                clickListener(View.OnClickListener {
                    genMoreCallback?.invoke()
                })

                spanSizeOverride { _, _, _ -> 6 }
            }
        }
    }

    override fun buildModels() {
        // Only the first category is shown. With no category, no models are built at all.
        val category = items.firstOrNull()
        if (category != null) {
            buildPreviewTemplates(category.items ?: emptyList())
        }
    }
}
