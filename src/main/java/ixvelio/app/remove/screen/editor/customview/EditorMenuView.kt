/*
 * Hosts the editor's bottom menu. It inflates one layout holding two tool lists and five
 * sub-menus. Each tool list is driven by its own ServicesEpoxyController. Events from the lists
 * and sub-menus are forwarded to a single OnSwapListener. setSelectedTab decides which one of the
 * seven panels is visible. The setters pass the service list, the limit flag and the selection
 * through to the controllers, which rebuild themselves.
 */
package ixvelio.app.remove.screen.editor.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.j4_2
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBindings
import com.airbnb.epoxy.EpoxyRecyclerView
import editor.EditorTab
import kt.EditorService
import shared.strings.UWyiHRTDAXpp
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.home.list.TemplateItem
import ixvelio.app.remove.customview.ScrollCenterLayoutManager
import ixvelio.app.remove.screen.editor.adjustment.AdjustMenuView
import ixvelio.app.remove.screen.editor.filter.lut.LutFilterMenuView
import ixvelio.app.remove.screen.editor.stickers.StickerMenuView

class EditorMenuView(
	context: Context,
	attrs: AttributeSet?,
) : FrameLayout(context, attrs) {
	/**
	 * Kotlin evaluates arguments left to right, so inflate attaches the layout to this view before
	 * any lookup runs. The getters below cast the stored views back to the types passed here, in
	 * the same order.
	 */
	private val binding = j4_2(
			LayoutInflater.from(context).inflate(R.layout.editor_preview_menu_tools_view, this, true),
			findViewByIdWithMessage<EpoxyRecyclerView>(
				R.id.all_tools,
			),
			findViewByIdWithMessage<AddTextMenuView>(
				R.id.menu_add_text,
			),
			findViewByIdWithMessage<AdjustMenuView>(
				R.id.menu_adjust,
			),
			findViewByIdWithMessage<LutFilterMenuView>(
				R.id.menu_filter,
			),
			findViewByIdWithMessage<StickerMenuView>(
				R.id.menu_sticker,
			),
			findViewByIdWithMessage<TemplateMenuView>(
				R.id.menu_template,
			),
			findViewByIdWithMessage<EpoxyRecyclerView>(
				R.id.portrait_tools,
			),
			6,
		)

	private val allToolsController = ServicesEpoxyController()
	private val portraitToolsController = ServicesEpoxyController()

	init {
		(binding.b as EpoxyRecyclerView).apply {
			layoutManager = ScrollCenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
			// Both tool lists forward the picked service to the same onToolSelected handler.
			allToolsController.callbacks = PickerHost {
				callbacks.onToolSelected(it)
			}
			setController(allToolsController)
		}
		(binding.h as EpoxyRecyclerView).apply {
			layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
			portraitToolsController.callbacks = PickerHost {
				callbacks.onToolSelected(it)
			}
			setController(portraitToolsController)
		}
		// A template click passes on only item.template; the position is ignored.
		menuTemplate.callbacks = object : TemplateMenuCallbacks {
			override fun onTemplateClick(item: TemplateItem, position: Int) {
				callbacks.onApplyTemplate(item.template)
			}

			override fun onRevertButtonClick() = callbacks.onRevertTemplate()

			override fun onMoreButtonClick() = callbacks.onMoreTemplates()

			override fun onRetryLoadTemplateMenu() = callbacks.onRetryLoadTemplates()
		}
		menuFilter.setCallbacks {
			callbacks.onLutSelected(it)
		}
		menuSticker.setStickerListener {
			callbacks.onAddSticker(it)
		}
	}

	/**
	 * A missing child id fails at construction time with a NullPointerException whose message
	 * includes the resource name.
	 */
	private fun <T : View> findViewByIdWithMessage(id: Int): T {
		return ViewBindings.findChildViewById<T>(this, id)
			?: throw NullPointerException(UWyiHRTDAXpp.GPtPWpilsz + resources.getResourceName(id))
	}

	val menuText: AddTextMenuView
		get() = binding.c as AddTextMenuView
	val menuAdjust: AdjustMenuView
		get() = binding.d as AdjustMenuView
	val menuFilter: LutFilterMenuView
		get() = binding.e as LutFilterMenuView
	val menuSticker: StickerMenuView
		get() = binding.f as StickerMenuView
	val menuTemplate: TemplateMenuView
		get() = binding.g as TemplateMenuView

	fun setAllTools(services: List<EditorService>) {
		allToolsController.services = services
	}

	fun setPortraitTools(services: List<EditorService>) {
		portraitToolsController.services = services
	}

	/**
	 * Both controllers always get the same limit flag and selection, so the two lists stay
	 * consistent when the tab changes.
	 */
	fun setReachLimit(reachLimit: Boolean) {
		allToolsController.reachLimit = reachLimit
		portraitToolsController.reachLimit = reachLimit
	}

	fun setTextMenuCallbacks(callbacks: AddTextMenuCallbacks) {
		menuText.callbacks = callbacks
	}

	/**
	 * Must be set through setCallbacks before any list or sub-menu sends an event. The init
	 * lambdas read it only when they are invoked, and an unset lateinit throws at that point.
	 */
	private lateinit var callbacks: OnSwapListener

	fun setCallbacks(callbacks: OnSwapListener) {
		this.callbacks = callbacks
	}

	fun setSelectedService(service: String?) {
		allToolsController.selectedService = service
		portraitToolsController.selectedService = service
	}

	/**
	 * Each tab value shows at most one panel. A value matching none of the seven checks hides them
	 * all.
	 */
	fun setSelectedTab(tab: EditorTab) {
		(binding.b as EpoxyRecyclerView).isVisible = tab == EditorTab.TOOLS
		(binding.h as EpoxyRecyclerView).isVisible = tab == EditorTab.PORTRAIT
		menuTemplate.isVisible = tab == EditorTab.TEMPLATES
		menuFilter.isVisible = tab == EditorTab.FILTERS
		menuAdjust.isVisible = tab == EditorTab.ADJUST
		menuSticker.isVisible = tab == EditorTab.STICKERS
		menuText.isVisible = tab == EditorTab.TEXT
	}
}
