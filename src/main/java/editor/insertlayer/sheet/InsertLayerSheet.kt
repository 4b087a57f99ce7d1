/*
 * A bottom sheet where the user picks an image source from tabs (gallery, graphic, stock by
 * default), each shown as a ViewPager2 page that changes only through the tab list. Tapping a tab
 * updates selectedTab, the shared view model's tabState and the pager page together. The view
 * model drives the rest: each resultFlow value is posted as a fragment result and closes the
 * sheet, stockVisibleFlow toggles the back icon, and stockTitleFlow and page changes refresh the
 * titles. The KEY_NEW_LAYER argument picks insert or replace wording, and source must be set
 * before the view is created to choose the opening page.
 */
package editor.insertlayer.sheet

import androidx.compose.ui.input.rotary.fbL.ULDPdgmpPrMe
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2

import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

import androidx.fragment.app.setFragmentResult
import extensions.observeState as observe
import extensions.setOnClickDebounced
import util.isTrue
import holder.InsertLayerSheetBinding
import app.ui.sheet.SheetStateCallback
import insertlayer.InsertLayerViewModel

import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.InsertLayerTab
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.TabEpoxyController

/**
 * Open so that subclasses can replace the tab list, titles, action name and result key through the
 * open getters and sendResult.
 */
open class InsertLayerSheet : BottomSheetDialogFragment() {
    /**
     * Assigned in onCreateView only when every required child view is found, so it is usable from
     * onViewCreated on.
     */
    lateinit var binding: InsertLayerSheetBinding

    // The view model is shared with the hosting activity
    val viewModel: InsertLayerViewModel by activityViewModel()

    private var selectedTab = InsertLayerTab.GALLERY
    /**
     * Built from selectedTab's initial GALLERY value when the instance is made, so the default
     * order is GALLERY, GRAPHIC, STOCK whatever source is set to later.
     */
    private val tabs = listOf(selectedTab, InsertLayerTab.GRAPHIC, InsertLayerTab.STOCK)

    /** The tab the sheet opens on; set before show(), STOCK opens the stock photos. */
    var source: InsertLayerTab
        get() = selectedTab
        set(value) {
            // Read only in onViewCreated and the tab callback, so setting it after the view exists
            // does not move the pager.
            selectedTab = value
        }
    /**
     * Invoked after the superclass handles the dismissal, on every dismiss.
     */
    var dismissCallback: (() -> Unit)? = null

    private val pagerAdapter by lazy {
        // Created on first use in onViewCreated; the cast throws unless the context is a
        // FragmentActivity, and getTabs() lets a subclass's tab list drive the pages.
        TabPagerAdapter(context as FragmentActivity, getTabs())
    }

    private val tabController by lazy {
        TabEpoxyController().apply {
            setItems(getTabs())
            setCallback {
                selectedTab = it
                // Keeps the view model's tabState in step with the tapped tab; the page index
                // comes from the tab's position in getTabs().
                viewModel.tabState.value = it
                binding.viewPager.currentItem = getTabs().indexOf(it)
            }
        }
    }

    private val screenHeight by lazy {
        resources.displayMetrics.heightPixels
    }
    private val halfScreenHeight by lazy {
        // For example, a 2400 px tall display gives 1200, which getPeekHeight returns as the
        // collapsed sheet height.
        screenHeight / 2
    }

    open fun getTitle(): String = when (isNewLayer()) {
        true -> getString(R.string.common_insert_layer)
        else -> getString(R.string.common_replace_layer)
    }

    fun getPeekHeight(): Int {
        return halfScreenHeight
    }

    /**
     * Prefers the view model's stock title when it is non-null and non-empty; otherwise falls back
     * to the insert or replace stock string.
     */
    open fun getStockTitle(): String = viewModel.stockTitleFlow.value.takeIf { !it.isNullOrEmpty() }
        ?: getString(
            when (isNewLayer()) {
                true -> R.string.insert_layer_insert_stock_title
                else -> R.string.insert_layer_replace_stock_title
            }
        )

    open fun getTabs(): List<InsertLayerTab> = tabs

    open fun getActionName(): String = when (isNewLayer()) {
        true -> "INSERT_IMAGE"
        else -> "REPLACE_IMAGE"
    }

    /**
     * getBoolean yields false when the key is absent, which selects the replace wording and
     * REPLACE_IMAGE.
     */
    fun isNewLayer() = arguments?.getBoolean(KEY_NEW_LAYER).isTrue

    open fun sendResult(data: Parcelable) {
        // Delivered under REQUEST_KEY with the Parcelable stored as "data".
        setFragmentResult(
            REQUEST_KEY,
            bundleOf("data" to data)
        )
    }

    fun setStockVisible(visible: Boolean) {
        // Both conditions must hold: for example, visible true while the GALLERY page is current
        // still hides the icon.
        binding.backIcon.isVisible = visible && getTabs()[binding.viewPager.currentItem] == InsertLayerTab.STOCK
    }

    /**
     * A BottomSheetDialog is needed because onViewCreated casts the dialog to reach its behavior.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(
        requireContext(),
        R.style.ActionSheetStyle
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.insert_new_layer_bottom_sheet_fragment, null, false)
        // Inflated without a parent; the cast requires the layout root to be a FrameLayout.
        val layout = view as FrameLayout
        // Yields the id of the first required child view that is missing
        val missingId = run {
            val btnDone = ViewBindings.findChildViewById<TextView>(view, R.id.btn_done)
                ?: return@run R.id.btn_done
            val btnExpand = ViewBindings.findChildViewById<ImageView>(view, R.id.btn_expand)
                ?: return@run R.id.btn_expand
            val ivBack = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_back)
                ?: return@run R.id.iv_back
            val ivClose = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_close)
                ?: return@run R.id.iv_close
            val llBottomTab = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_bottom_tab)
                ?: return@run R.id.ll_bottom_tab
            val rcvTab = ViewBindings.findChildViewById<EpoxyRecyclerView>(view, R.id.rcv_tab)
                ?: return@run R.id.rcv_tab
            val titleView = ViewBindings.findChildViewById<TextView>(view, ixvelio.app.remove.R.id.title)
                ?: return@run ixvelio.app.remove.R.id.title
            val titleFullScreen = ViewBindings.findChildViewById<TextView>(view, R.id.title_full_screen)
                ?: return@run R.id.title_full_screen
            val viewIndicator = ViewBindings.findChildViewById<View>(view, R.id.view_indicator)
                ?: return@run R.id.view_indicator
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.view_top)
                ?: return@run R.id.view_top
            val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewpager)
                ?: return@run R.id.viewpager
            // The root FrameLayout fills both the root slot and the first view slot.
            binding = InsertLayerSheetBinding(
                layout, layout, btnDone, btnExpand, ivBack, ivClose, llBottomTab, rcvTab, titleView,
                titleFullScreen, viewIndicator, viewPager
            )
            return binding.root
        }
        val resourceName = view.resources.getResourceName(missingId)
        // The missing view's resource name is appended to the message, and the exception stops
        // view creation.
        throw NullPointerException(ULDPdgmpPrMe.sHyEbHe + resourceName)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke()
    }

    override fun onStart() {
        super.onStart()
        // Clears the dim so the screen behind stays undimmed while the sheet is open.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tabList.setController(tabController)
        binding.tabList.setItemSpacingDp(8)
        tabController.setSelectedItem(selectedTab)
        // Publishes the starting tab to the shared view model before the pager is set up.
        viewModel.tabState.value = selectedTab

        binding.viewPager.adapter = pagerAdapter
        // Swiping is off, so pages change only through the tab callback.
        binding.viewPager.isUserInputEnabled = false
        // With a limit of 3 and three tabs, every page stays attached once created.
        binding.viewPager.offscreenPageLimit = 3
        // Falls back to the first page when selectedTab is not in getTabs(), e.g. GRAPHIC in a
        // sheet whose tabs omit it.
        val position = getTabs().indexOf(selectedTab).takeIf { it != -1 } ?: 0
        binding.viewPager.setCurrentItem(position)
        val pageCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateTitle()
            }
        }
        binding.viewPager.registerOnPageChangeCallback(pageCallback)

        // The collapsed-header icon fully expands the sheet.
        binding.collapsedIcon.setOnClickDebounced {
            (dialog as BottomSheetDialog).behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }

        binding.doneButton.setOnClickDebounced {
            dismiss()
        }
        // Both the done button and the expanded-header icon simply close the sheet.
        binding.expandedIcon.setOnClickDebounced {
            dismiss()
        }

        binding.backIcon.setOnClickDebounced {
            // Back taps are forwarded as an event through the shared view model rather than
            // handled here.
            viewModel.backEvent.tryEmit(Unit)
        }

        viewModel.resultFlow.observe(viewLifecycleOwner) {
            sendResult(it)
            dismiss()
        }

        viewModel.stockVisibleFlow.observe(viewLifecycleOwner) {
            setStockVisible(it)
        }

        viewModel.stockTitleFlow.observe(viewLifecycleOwner) {
            updateTitle()
        }
        (dialog as BottomSheetDialog).behavior.apply {
            // Collapsed height is half the screen.
            setPeekHeight(getPeekHeight())
            // Moves the tab bar with the sheet and switches the header between its collapsed and
            // expanded looks.
            addBottomSheetCallback(SheetStateCallback(this@InsertLayerSheet, 1))

        }

        // Size the pager to the screen and keep the bottom tab bar at the peek line
        lifecycleScope.launch {
            binding.viewPager.layoutParams = binding.viewPager.layoutParams.apply {
                // For example, with a 2400 px screen and a 200 px top header, the pager is 2200 px
                // tall.
                height = screenHeight - resources.getDimensionPixelSize(R.dimen.insert_replace_layer_top_height)
            }
            // With a 1200 px peek and a 150 px bottom bar, the bar's top sits at y = 1050, just
            // above the peek line.
            binding.bottomBar.y = (getPeekHeight() - resources.getDimensionPixelSize(R.dimen.insert_replace_layer_bottom_height)).toFloat()
            // Bottom padding of 1200 + 150 = 1350 px keeps page content clear of the area below
            // the peek line when collapsed.
            binding.viewPager.setPadding(0, 0, 0, getPeekHeight() + resources.getDimensionPixelSize(R.dimen.insert_replace_layer_bottom_height))
        }
    }

    private fun updateTitle() {
        // The current page decides the text: STOCK gets the stock title, every other tab the sheet
        // title.
        val tab = getTabs()[binding.viewPager.currentItem]
        val text = when(tab) {
            InsertLayerTab.STOCK -> getStockTitle()
            else -> getTitle()
        }
        binding.titleText.text = text
        // The collapsed and full-screen headers always show the same text.
        binding.fullScreenTitle.text = text
    }

    companion object {
        /**
         * Key under which sendResult posts the picked item; listeners must register for this key.
         */
        const val REQUEST_KEY = "InsertNewLayerBottomSheetFragment"
        const val KEY_NEW_LAYER = "KEY_NEW_LAYER"
    }
}
