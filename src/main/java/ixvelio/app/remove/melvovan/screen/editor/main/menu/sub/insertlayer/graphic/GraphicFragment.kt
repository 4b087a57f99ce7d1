package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.EpoxyRecyclerView
import extensions.observe
import insertlayer.InsertLayerViewModel
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.collection.CollectionEpoxyController
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.InsertLayerTab
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The graphic tab of the insert-layer sheet: a grid of the app's graphics, loaded from the
 * backend the first time the tab is shown. A tapped graphic goes to the sheet's view model as the
 * layer to add.
 */
class GraphicFragment : Fragment() {

    val viewModel: GraphicImagePickerViewModel by viewModel()
    val editorViewModel: InsertLayerViewModel by activityViewModel()

    /** The graphics grid: an image with its pro badge per graphic, three to a row. */
    val listController = CollectionEpoxyController().apply {
        callback = { item, _ -> onItemSelected(item) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        EpoxyRecyclerView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view as EpoxyRecyclerView
        listController.spanCount = 3
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 3).apply {
            spanSizeLookup = listController.spanSizeLookup
        }
        recyclerView.setItemSpacingDp(4)
        recyclerView.setController(listController)
        observe<List<ImageGraphicShape>>(viewModel.items, viewLifecycleOwner) { listController.setItems(it) }
        // The graphics load once, on the first visit to this tab.
        observe<InsertLayerTab>(editorViewModel.tabState, viewLifecycleOwner) { tab ->
            if (tab == InsertLayerTab.GRAPHIC && !viewModel.hasLoaded) {
                @Suppress("UNCHECKED_CAST")
                viewModel.viewModelScope.launch(block = GraphicImagesLoader(viewModel, null) as suspend CoroutineScope.() -> Unit)
            }
        }
    }

    fun onItemSelected(item: ImageGraphicShape) {
        editorViewModel.addLayer(item)
    }
}
