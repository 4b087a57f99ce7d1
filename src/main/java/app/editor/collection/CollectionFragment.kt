/*
 * Shows the collection insert menu: a category list and an item list, each an Epoxy recycler view
 * held in a MergedViewBinding created in onCreateView. The category controller arrives already
 * filled, while the item list is fed from the fragment-scoped view model's documentLimit state in
 * observeState. Picking an item adds it as a layer through the activity-scoped
 * InsertLayerViewModel. The recycler getters read binding, so they are usable only after
 * onCreateView has run.
 */
package app.editor.collection

import collection.CollectionViewModel as MainViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.editor.SubscriptionViewModel
import bindings.MergedViewBinding
import com.airbnb.epoxy.EpoxyRecyclerView
import extensions.observeState
import insertlayer.InsertLayerViewModel
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicCategory
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.collection.CollectionCategoryEpoxyController
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.collection.CollectionEpoxyController
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.BaseGraphicListFragment
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.BaseListEpoxyController
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CollectionFragment :
    BaseGraphicListFragment<ImageGraphicCategory, ImageGraphicShape>() {

    /**
     * Reading this before onCreateView assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var binding: MergedViewBinding

    // Scoped to this fragment
    val mainViewModel = viewModel<MainViewModel>()

    // Scoped to the hosting activity
    val editorViewModel = activityViewModel<InsertLayerViewModel>()

    /**
     * Each fragment gets its own Lazy, and the factory builds a new controller on every invoke, so
     * controllers are never shared between fragment instances even though the factories are.
     */
    val categoryController = lazy(ControllerFactory.CATEGORY_FACTORY)
    val listController = lazy(ControllerFactory.COLLECTION_FACTORY)

    /**
     * Koin must produce a MainViewModel, or this getter throws ClassCastException.
     */
    override val viewModel: SubscriptionViewModel
        get() = mainViewModel.value as MainViewModel

    override fun getCategoryController(): BaseListEpoxyController<ImageGraphicCategory> =
        categoryController.value as CollectionCategoryEpoxyController

    override fun getListController(): BaseListEpoxyController<ImageGraphicShape> =
        listController.value as CollectionEpoxyController

    /**
     * The binding's first and second slots must hold EpoxyRecyclerViews, or these getters throw
     * ClassCastException.
     */
    override fun getCategoryRecyclerView(): EpoxyRecyclerView = binding.first as EpoxyRecyclerView

    override fun getListRecyclerView(): EpoxyRecyclerView = binding.second as EpoxyRecyclerView

    override fun observeState() {
        super.observeState()

        val documentLimit = (mainViewModel.value as MainViewModel).documentLimit
        // A null emission is passed on as an empty list, so the list controller always receives a
        // non-null list.
        documentLimit.observeState(viewLifecycleOwner) { shapes -> getListController().setItems(shapes.orEmpty()) }
    }

    override fun onItemSelected(item: ImageGraphicShape) {
        (editorViewModel.value as InsertLayerViewModel).addLayerViewModel.addLayer(item)
        com.bumptech.glide.c_2.d("url" to item.lastPath)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This must run before any recycler getter, since both getters read binding.
        binding = MergedViewBinding.inflateCollectionMenu(inflater)
        return binding.root as LinearLayout
    }
}
