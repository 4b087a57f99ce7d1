/*
 * Turns the ratio items into one Epoxy model per item, marking the row whose item equals
 * selectedItem, and each property change schedules a rebuild. A click writes the tapped item into
 * the view model's state as selectedRatio, then calls pushHistory and c_2.d with the item name.
 */
package ixvelio.app.remove.screen.minebex.bottommenu.layout

import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.bumptech.glide.c_2
import kotlin.properties.Delegates
import kotlinx.coroutines.flow.update
import minebex.MineBexListener as MineBexMenuCallbacks

class MineBexRatioEpoxyController :
    EpoxyController() {

    interface Callback

    var items: List<MineBexRatioItem> by Delegates.observable<List<MineBexRatioItem>>(
        emptyList()
    ) { _, _, _ -> requestModelBuild() }
    var selectedItem: MineBexRatioItem? by Delegates.observable<MineBexRatioItem?>(null) { _, _, _ -> requestModelBuild() }
    var callback: Callback? by Delegates.observable<Callback?>(null) { _, _, _ -> requestModelBuild() }

    override fun buildModels() {
        items.forEach { item ->
            val model = CollageRatioItemModel()
            // Item names serve as model ids, so two items that share a name would collide.
            model.id(item.name)
            model.ratioItem(item)
            model.itemSelected(selectedItem == item)
            model.clickListener(View.OnClickListener {
                val ratioCallback = callback ?: return@OnClickListener
                val menuCallbacks = (ratioCallback as RatioCallback).owner.callbacks ?: return@OnClickListener
                val viewModel = (menuCallbacks as MineBexMenuCallbacks).activity.viewModel
                // The state is replaced through update, and pushHistory runs only after the new
                // ratio is in it.
                viewModel.stateFlow.update {
                    it.copy(selectedRatio = item)
                }
                viewModel.pushHistory()
                c_2.d("item_name" to item.name)
            })
            add(model)
        }
    }
}
