package ixvelio.app.remove.melvovan.screen.removebg

import analytics.Analytics
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.editor.BaseActivity
import app.editor.SubscriptionViewModel
import app.holder.ConstraintImageTextBinding
import kotlinx.coroutines.launch
import removebg.RemoveBgViewModel
import removebg.ui.ActivityInitializer
import removebg.ui.ActivityResultCallback

/**
 * Cuts the subject of the image in the intent's data out of its background for the templates and
 * the layer editor, and returns the pieces as a [RemovedImageData] under the "data" extra with
 * RESULT_OK. The image is shown while it is worked on; Cancel closes the screen with no result.
 *
 * "FROM_EDITOR" tells whether the layer editor asked (true) or a template flow (false).
 */
class DetectAndRemoveBackgroundActivity : BaseActivity() {

    /** The screen's views: icon is the preview, subtitle the Cancel button, title the message. */
    val binding: ConstraintImageTextBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityInitializer(this, 0).invoke() as ConstraintImageTextBinding
    }

    private val removeBgViewModel: RemoveBgViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ActivityInitializer(this, 1).invoke() as RemoveBgViewModel
    }

    override val viewModel: SubscriptionViewModel
        get() = removeBgViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first binding access inflates the views.
        setContentView(binding.root)
        binding.subtitle.setOnClickListener { ActivityResultCallback(this, 0).invoke(null) }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { removeBgViewModel.preview.collect { ActivityResultCallback(this@DetectAndRemoveBackgroundActivity, 1).invoke(it) } }
                launch { removeBgViewModel.removedImage.collect { ActivityResultCallback(this@DetectAndRemoveBackgroundActivity, 2).invoke(it) } }
            }
        }

        val uri = intent.data
        if (uri == null) {
            // Nothing to work on.
            finish()
            return
        }
        // A recreated screen keeps the removal the view model is already running.
        if (savedInstanceState == null) {
            removeBgViewModel.removeBackground(uri)
            Analytics.getAnalytics().logEvent(
                "DETECT_REMOVE_BACKGROUND_LAUNCH",
                Bundle().apply { putBoolean("from_editor", intent.getBooleanExtra("FROM_EDITOR", false)) },
            )
        }
    }

    /** Any error ends the screen once its dialog is closed; the caller gets no result. */
    override fun handleMessageErrorAction(errorState: ixvelio.app.remove.screen.base.ErrorState) {
        finish()
    }

    override fun handleMessageErrorSubAction(errorState: ixvelio.app.remove.screen.base.ErrorState) {
        finish()
    }
}
