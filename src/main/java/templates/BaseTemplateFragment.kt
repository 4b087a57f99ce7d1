package templates

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.editor.BaseActivity
import app.editor.SubscriptionViewModel
import app.flow.collectIn
import app.flow.launchWhenState
import home.HomeViewModel
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity

/**
 * Base of the template screens (the template list, one category in full, the cut-out home). Once
 * the view exists it sets up the views, then the observers: the view model's screen actions and
 * errors go to the host [BaseActivity], and every new list of categories to [onCategoriesLoaded].
 */
abstract class BaseTemplateFragment : Fragment() {

    /** The view model whose screen actions and errors the host activity shows. */
    abstract fun provideViewModel(): SubscriptionViewModel

    /** The view model that loads the template categories. */
    abstract fun getViewModel(): HomeViewModel

    /** Leaves the screen. */
    abstract fun closeScreen()

    /** Shows the categories loaded so far, in the backend's order. */
    abstract fun onCategoriesLoaded(categories: List<MelvoVanHomeTemplateCategory>)

    /**
     * A template was picked; the two flags come from the item that was tapped. Unless a screen
     * hands the pick on elsewhere, the template opens in the layer editor.
     */
    open fun onTemplateClicked(template: Template, isUploadedByUser: Boolean, isTemplatePreview: Boolean) {
        startActivity(LayerEditorActivity.newIntent(requireContext(), template, false, false))
    }

    /** Sets up the views once they exist; runs before the categories are observed. */
    open fun setupViews() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupObservers()
    }

    /** Observes the view model for the view's lifetime; runs once the views are set up. */
    open fun setupObservers() {
        // Under a host that is not a BaseActivity, screen actions and errors are dropped.
        val viewModel = provideViewModel()
        viewModel.eventFlow.launchWhenState(viewLifecycleOwner, Lifecycle.State.STARTED) {
            (activity as? BaseActivity)?.handleScreenAction(it)
        }
        (activity as? BaseActivity)?.let { baseActivity ->
            viewModel.uiStateFlow.collectIn(viewLifecycleOwner) { state ->
                baseActivity.handleError(state)
            }
        }

        getViewModel().categories.collectIn(viewLifecycleOwner) { onCategoriesLoaded(it) }
    }
}
