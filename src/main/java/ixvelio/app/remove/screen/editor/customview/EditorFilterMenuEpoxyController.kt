/*
 * Builds the filter list shown in the editor menu. Each public property is observable and
 * schedules a rebuild when it is set. buildModels then emits one EditorFilterItemViewModel per
 * entry in items, with a Space8dpModel between neighbours. Clicks on an item go to the callbacks
 * lambda.
 */
package ixvelio.app.remove.screen.editor.customview

import android.net.Uri
import com.airbnb.epoxy.EpoxyController
import ixvelio.app.remove.screen.editor.filter.FilterItem
import ixvelio.app.remove.screen.removebg.editbackground.Space8dpModel
import kotlin.properties.Delegates

class EditorFilterMenuEpoxyController : EpoxyController() {
	/**
	 * Delegates.observable fires on every assignment, so setting any of these five properties
	 * schedules a new buildModels pass, even when the value is unchanged.
	 */
	var items: List<FilterItem> by Delegates.observable<List<FilterItem>>(emptyList()) { _, _, _ -> requestModelBuild() }
	var uris: List<Any>? by Delegates.observable<List<Any>?>(null) { _, _, _ -> requestModelBuild() }
	var selectedItem: FilterItem? by Delegates.observable<FilterItem?>(null) { _, _, _ -> requestModelBuild() }
	var callbacks: ((FilterItem) -> Unit)? by Delegates.observable<((FilterItem) -> Unit)?>(null) { _, _, _ -> requestModelBuild() }
	var showSetting: Boolean by Delegates.observable(false) { _, _, _ -> requestModelBuild() }

	private fun filterView(item: FilterItem, index: Int) {
		// The match uses equality, so when selectedItem is null no item is highlighted.
		val itemSelected = item == selectedItem
		add(EditorFilterItemViewModel().apply {
			// item.key serves as the model id and also builds the spacer id in buildModels.
			id(item.key)
			item(item)
			uri(getUri(item.key))
			itemSelected(itemSelected)
			shouldShowSetting(showSetting)
			onClick { _, _, _, _ ->
				onItemClick(item)
			}
		})
	}

	/**
	 * Returns null when uris is unset or empty.
	 */
	private fun getUri(filterId: String): Uri? {
		val iterator = uris?.iterator() ?: return null
		// Entries of this list are not supported, so any entry is rejected
		if (iterator.hasNext()) {
			throw ClassCastException()
		}
		return null
	}

	private fun onItemClick(item: FilterItem) {
		callbacks?.invoke(item)
	}

	override fun buildModels() {
		items.forEachIndexed { index, item ->
			filterView(item, index)
			// With 3 items, spacers follow only indices 0 and 1, giving item, space, item, space,
			// item.
			if (index < items.size - 1) {
				add(Space8dpModel().id("space_${item.key}"))
			}
		}
	}
}
