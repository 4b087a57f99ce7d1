/*
 * Ties a fragment to its hosting BaseActivity. Once the view exists, it passes each event from its
 * own view model's eventFlow, while the view is at least STARTED, to the activity's
 * handleScreenAction, and each uiStateFlow state to handleError. showLoading is forwarded to the
 * activity as well. When the host is not a BaseActivity, events are dropped, state is not
 * collected and showLoading does nothing.
 */
package app.editor

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import app.flow.collectIn
import app.flow.launchWhenState
import app.ui.LoadingHost
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Base fragment for fragments with common functionality.
 */
abstract class BaseFragment : DialogFragment(), LoadingHost {

    /**
     * This is the fragment's own Koin view model, separate from the activity's.
     */
    open val viewModel: SubscriptionViewModel by viewModel()

    /**
     * Final, so every fragment shows loading through the activity's tracked loading dialog, which
     * first closes the activity's other tracked dialogs.
     */
    final override fun showLoading(withTitle: String, dismissible: Boolean) {
        (activity as? BaseActivity)?.showLoading(withTitle, dismissible)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and start again each time it is recreated.
        observeViewModel()
    }

    /**
     * Observe view model events and state.
     */
    open fun observeViewModel() {
        viewModel.eventFlow.launchWhenState(viewLifecycleOwner, Lifecycle.State.STARTED) {
            (activity as? BaseActivity)?.handleScreenAction(it)
        }

        (activity as? BaseActivity)?.let { baseActivity ->
            viewModel.uiStateFlow.collectIn(viewLifecycleOwner) { state ->
                baseActivity.handleError(state)
            }
        }
    }
}
