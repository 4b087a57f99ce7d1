package ixvelio.app.remove.screen.removebg

import analytics.Analytics
import android.os.Bundle
import app.editor.BaseActivity
import app.ui.tools.RemoveBackgroundTool
import ixvelio.app.remove.R
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel

/**
 * The remove-background service. The picked image is already held by the image processor when
 * this starts (the picker passes "ARG_IS_SAMPLE_IMAGE" and, without a callback, "uri"). The
 * screens live in the navigation graph remove_background_graph: the main editor removes the
 * background, and from there the crop and edit-background screens take the cut-out.
 *
 * The view model is shared with the fragments, which look it up in this activity's store.
 */
class RemoveBackgroundActivity : BaseActivity() {

    override val viewModel: RemoveBackgroundTool by koinViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout's NavHostFragment opens the main editor as the graph's start.
        setContentView(R.layout.activity_remove_background)
        if (savedInstanceState == null) {
            Analytics.getAnalytics().logEvent("REMOVEBG_LAUNCH", Bundle())
        }
    }
}
