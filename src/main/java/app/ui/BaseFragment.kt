/*
 * Base for fragments that share a Koin-provided SubscriptionViewModel with a BaseActivity host.
 * When the view is created it installs a back handler, then collects the view model's event flow
 * and UI state flow against the view lifecycle. Events go to handleScreenAction and states go to
 * handleError, and a host that is not a BaseActivity receives neither.
 */
package app.ui

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.editor.SubscriptionViewModel
import app.editor.BaseActivity
import app.premium.ui.PremiumUiHelpers

abstract class BaseFragment : Fragment(), FragmentHooks {

    // Resolved on first access, without synchronization
    val viewModelLazy: Lazy<Any?> = viewModel<SubscriptionViewModel>()

    /**
     * Throws ClassCastException if the lazily resolved value is not a SubscriptionViewModel.
     */
    open fun getViewModel(): SubscriptionViewModel = viewModelLazy.value as SubscriptionViewModel

    /**
     * Overrides should call super to keep the back handling.
     */
    open fun setupHandlers() {
        registerBackHandler()
    }

    open fun registerBackHandler() {
        // The callback is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // Back closes this fragment when it sits on its manager's back stack; otherwise it
            // goes on to the host.
            if (parentFragmentManager.backStackEntryCount > 0) {
                parentFragmentManager.popBackStack()
            } else {
                // It is disabled first so the re-dispatched press skips this callback instead of
                // looping back into it.
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    open fun onReady() {}

    open fun observeState() {

        // Events are collected only while the view is at least STARTED.
        PremiumUiHelpers.launchObserver(
            getViewModel().eventFlow,
            viewLifecycleOwner,
            Lifecycle.State.STARTED
        ) { action -> (activity as? BaseActivity)?.handleScreenAction(action) }

        (activity as? BaseActivity)?.let { activity ->
            PremiumUiHelpers.observeFlow(
                getViewModel().uiStateFlow,
                viewLifecycleOwner
            ) { errorState -> activity.handleError(errorState) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both steps need viewLifecycleOwner, which exists only from this point.
        setupHandlers()
        observeState()
    }

    /**
     * This is final, so subclasses cannot change it; the title is shown through the host's
     * showLoading, and nothing happens when the host is not a BaseActivity.
     */
    final override fun setToolbarTitle(withTitle: String, show: Boolean) {
        val activity = activity as? BaseActivity
        activity?.showLoading(withTitle, show)
    }
}
