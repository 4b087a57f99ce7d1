package homebase

import home.HomeViewModel
import templates.BaseTemplateFragment

/**
 * Base of the home screens that show the template categories: the template screens' base under
 * the names the cut-out home uses. Once the view exists it runs [initViews] and [initData], then
 * [bindState], which observes the view models.
 */
abstract class BaseHomeFragment : BaseTemplateFragment() {

    /** The view model whose screen actions and errors the host activity shows. */
    abstract fun baseViewModel(): BaseHomeViewModel

    /** The view model that loads the template categories. */
    abstract fun viewModel(): HomeViewModel

    /** Loads what the screen shows; runs after [initViews]. */
    abstract fun initData()

    /** Sets up the views once they exist. */
    open fun initViews() {}

    /** Observes the view models for the view's lifetime; the categories go to onCategoriesLoaded. */
    open fun bindState() {
        super.setupObservers()
    }

    final override fun provideViewModel(): BaseHomeViewModel = baseViewModel()

    final override fun getViewModel(): HomeViewModel = viewModel()

    final override fun setupViews() {
        initViews()
        initData()
    }

    final override fun setupObservers() {
        bindState()
    }

    /** A home screen is left by finishing its activity. */
    override fun closeScreen() {
        requireActivity().finish()
    }
}
