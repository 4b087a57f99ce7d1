package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.editor.SubscriptionViewModel
import app.ui.BaseFragment
import extensions.observe
import insertlayer.InsertLayerViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.remove.databinding.EditorSubMenuStockFragmentBinding

class StockFragment : BaseFragment() {

    // Named apart from BaseFragment's getViewModel(), which hands this same view model on.
    @get:JvmName("getStockPickerViewModel")
    val viewModel: StockImagePickerViewModel by viewModel()
    val stockViewModel: InsertLayerViewModel by activityViewModel()
    lateinit var binding: EditorSubMenuStockFragmentBinding

    /**
     * Lazy, so setupHandlers and observeState share the same controller instances.
     */
    val collectionController by lazy { StockControllerFactory(this@StockFragment, 0).invoke() as StockCollectionController }
    val photoController by lazy { StockControllerFactory(this@StockFragment, 1).invoke() as StockPhotoController }

    override fun getViewModel(): SubscriptionViewModel = viewModel

    override fun setupHandlers() {
        registerBackHandler()
        binding.rcvCollection.setItemSpacingDp(8)
        binding.rcvCollection.setController(collectionController)
        binding.rcvPhoto.setController(photoController)
        // Clearing the query goes back to the collections; only a submitted search loads and
        // shows the photo list.
        binding.searchView.setTextChangeListener(StockPickerCallback(this, 1))
        binding.searchView.setPerformSearch(StockPickerCallback(this, 2))
        // Starts in the collection list, with the search bar shown and the query cleared.
        showCollection()
    }

    override fun observeState() {
        super.observeState()
        observe(viewModel.images, viewLifecycleOwner, StockPickerCallback(this, 3))
        observe(viewModel.selected, viewLifecycleOwner, StockPickerCallback(this, 4))
        // The sheet's back icon returns to the collections; opening the stock tab loads them once.
        observe(stockViewModel.backEvent, viewLifecycleOwner, StockPickerCallback(this, 5))
        observe(stockViewModel.tabState, viewLifecycleOwner, StockPickerCallback(this, 6))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // No parent is passed, so the root's own layout_ attributes are ignored.
        binding = EditorSubMenuStockFragmentBinding.inflate(inflater)
        return binding.root
    }

    // Switches to the photo list; the search bar stays only while it holds text.
    fun refreshVisibility() {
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
