package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.ui.BaseFragment
import extensions.observe
import insertlayer.InsertLayerViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.remove.databinding.EditorSubMenuStockFragmentBinding

class StockFragment : BaseFragment() {

    override val viewModel: StockImagePickerViewModel by viewModel()
    val stockViewModel: InsertLayerViewModel by activityViewModel()
    lateinit var binding: EditorSubMenuStockFragmentBinding

    /**
     * Lazy, so setupHandlers and observeState share the same controller instances.
     */
    private val collectionController by lazy { StockCollectionController(this@StockFragment) }
    private val photoController by lazy { StockPhotoController(this@StockFragment) }

    override fun setupHandlers() {
        registerBackHandler()
        binding.rcvCollection.setItemSpacingDp(8)
        binding.rcvCollection.setController(collectionController)
        binding.rcvPhoto.setController(photoController)
        // Typing re-runs the search but never switches views; only a submitted search shows the
        // photo list.
        binding.searchView.setTextChangeListener { query -> viewModel.search(query) }
        binding.searchView.setPerformSearch { query ->
            viewModel.search(query)
            refreshVisibility()
        }
        // Starts in the collection list, with the search bar shown and the query cleared.
        showCollection()
    }

    override fun observeState() {
        super.observeState()
        observe(viewModel.images, viewLifecycleOwner, collectionController::setData)
        observe(viewModel.selected, viewLifecycleOwner, photoController::setData)
        observe(stockViewModel.collections, viewLifecycleOwner, collectionController::setData)
        observe(stockViewModel.searchResults, viewLifecycleOwner, photoController::setData)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // No parent is passed, so the root's own layout_ attributes are ignored.
        binding = EditorSubMenuStockFragmentBinding.inflate(inflater)
        return binding.root
    }

    // Switches to the photo list; the search bar stays only while it holds text.
    private fun refreshVisibility() {
        binding.rcvCollection.isVisible = false
        binding.rcvPhoto.isVisible = true
        binding.searchView.isVisible = binding.searchView.text.isNotBlank()
        // A blank submitted query also hides the search bar and flags the search as empty.
        stockViewModel.isSearchEmpty.value = binding.searchView.text.isBlank()
    }

    fun showCollection() {
        binding.rcvCollection.isVisible = true
        binding.rcvPhoto.isVisible = false
        binding.searchView.isVisible = true
        // Returning to collections always clears the empty flag and the stored query.
        stockViewModel.isSearchEmpty.value = false
        stockViewModel.searchQuery.value = ""
    }
}
