/*
 * Builds the tool list from services, adding one ServiceItemModel per entry. Any property change
 * triggers a rebuild. The ids "remove_text" and "remove_wire" are the only ones that can be
 * highlighted or badged.
 */
package ixvelio.app.remove.screen.editor.customview

import com.airbnb.epoxy.EpoxyController
import kt.EditorService
import kotlin.properties.Delegates

class ServicesEpoxyController : EpoxyController() {
	var services: List<EditorService> by Delegates.observable<List<EditorService>>(emptyList()) { _, _, _ -> requestModelBuild() }
	var callbacks: PickerHost? by Delegates.observable<PickerHost?>(null) { _, _, _ -> requestModelBuild() }
	var reachLimit: Boolean by Delegates.observable(false) { _, _, _ -> requestModelBuild() }
	var selectedService: String? by Delegates.observable<String?>(null) { _, _, _ -> requestModelBuild() }

	private fun shouldHighlightService(service: String): Boolean {
		// Selecting any id other than these two leaves every item unhighlighted.
		return selectedService == service &&
			(service == "remove_text" || service == "remove_wire")
	}

	private fun shouldShowLimitBadge(service: String): Boolean {
		// When reachLimit is false, no item gets the badge.
		return reachLimit && (service == "remove_text" || service == "remove_wire")
	}

	override fun buildModels() {
		services.forEach {
			add(
				ServiceItemModel().apply {
					// The service id is both the Epoxy model id and the key checked by the two
					// helpers above.
					id(it.id)
					service(it)
					shouldShowFreeBadge(shouldShowLimitBadge(it.id))
					itemSelected(shouldHighlightService(it.id))
					onItemClick { _ ->
						callbacks?.onServiceSelected(it)
					}
				},
			)
		}
	}
}
