/*
 * Removes the background from one image for a passport template and shows the progress. onCreate
 * inflates the binding, wires four debounced buttons to numbered RemoveBackgroundClickHandler
 * variants, starts the removal and logs a launch event. startRemoval takes the image from the
 * intent data and the template from the "template" extra. With no image it flags missingImage;
 * otherwise it runs BackgroundRemovalCoroutine in the view model's scope. onSetupCompleted
 * observes the image, progress and event states, the loading overlay follows showLoading and
 * dismissLoading, and processing or message errors rerun the removal.
 */
package ixvelio.app.remove.norvitra.screen.removebg

import analytics.Analytics
import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.activity.enableEdgeToEdge
import app.editor.BaseActivity
import app.editor.SubscriptionViewModel
import ixvelio.app.remove.screen.base.ErrorState as EditorState
import ixvelio.app.remove.screen.base.MessageErrorState
import ixvelio.app.remove.screen.base.ProcessingState
import app.ads.ImageSource
import app.holder.NorviTraRemoveBackgroundBinding
import extensions.observe
import kotlinx.coroutines.launch
import removal.BackgroundRemovalCoroutine
import app.norvitra.tasks.NorviTraViewModel
import norvitra.flow.RemoveBackgroundClickHandler
import norvitra.flow.RemoveBackgroundViewFactory
import ixvelio.app.remove.norvitra.data.PassportTemplate
import extensions.setOnClickDebounced

class NorviTraRemoveBackgroundActivity : BaseActivity() {
    /**
     * Created on first access; setContentView in onCreate is normally that first access.
     */
    val binding: NorviTraRemoveBackgroundBinding by lazy(LazyThreadSafetyMode.NONE) {
        RemoveBackgroundViewFactory(
            this,
            1,
        ).invoke() as NorviTraRemoveBackgroundBinding
    }
    private val removalViewModel: NorviTraViewModel by lazy(LazyThreadSafetyMode.NONE) {
        RemoveBackgroundViewFactory(
            this,
            2,
        ).invoke() as NorviTraViewModel
    }
    private val analyticsLogger = Analytics.getInstance()
    /** The screen's ads, asked for once the cut-out is ready. */
    val onViewGetResult: Lazy<ImageSource> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        RemoveBackgroundViewFactory(
            this,
            0,
        ).invoke() as ImageSource
    }

    override val viewModel: SubscriptionViewModel
        get() = removalViewModel

    /**
     * Each of the three states gets its own handler variant, numbered 0 to 2.
     */
    override fun onSetupCompleted() {
        observe(
            removalViewModel.imageState,
            this,
            RemoveBackgroundClickHandler(
                this,
                0,
            ),
        )
        observe(
            removalViewModel.progressState,
            this,
            RemoveBackgroundClickHandler(
                this,
                1,
            ),
        )
        observe(
            removalViewModel.eventState,
            this,
            RemoveBackgroundClickHandler(
                this,
                2,
            ),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        enableEdgeToEdge()
        binding.tvCancel.setOnClickDebounced(RemoveBackgroundClickHandler(this, 3))
        binding.tryAgain.setOnClickDebounced(RemoveBackgroundClickHandler(this, 4))
        binding.chooseOtherImage.setOnClickDebounced(RemoveBackgroundClickHandler(this, 5))
        binding.readGuideLine.setOnClickDebounced(RemoveBackgroundClickHandler(this, 6))
        // Removal starts before the launch event is logged.
        startRemoval()
        val eventName: String = LAUNCH
        val bundle = Bundle()
        Analytics.getInstance().logEvent(eventName, bundle)
    }

    /**
     * Reads the image URI and template from the intent and starts the
     * background removal in the view model.
     */
    fun startRemoval() {
        val model = removalViewModel
        val data = intent.data
        // Throws NullPointerException if the extra is absent; the home activity's launch always
        // puts it.
        val template = intent.getParcelableExtra<PassportTemplate>("template")!!
        model.setPremiumState(true)
        // Reset on every call, so a retry after a missing image starts from false.
        model.missingImage.value = false
        if (data == null) {
            model.missingImage.value = true
            model.onImageMissing()
        } else {
            // BackgroundRemovalCoroutine is passed as the suspend block of the launch.
            model.viewModelScope.launch(block = BackgroundRemovalCoroutine(model, data, template))
        }
    }

    override fun showLoading(
        withTitle: String,
        dismissible: Boolean
    ) {
        binding.lottieScan.visibility = View.VISIBLE
        binding.layoutLoading.visibility = View.VISIBLE
    }

    override fun dismissLoading() {
        binding.lottieScan.visibility = View.GONE
        // The loading layout turns INVISIBLE and keeps its space, while the animation turns GONE.
        binding.layoutLoading.visibility = View.INVISIBLE
    }

    override fun onFatalError(errorState: EditorState) {
        when {
            // The error dialog's action after a failed call restarts the removal and is logged as
            // a retry click.
            errorState is ProcessingState || errorState is MessageErrorState -> {
                val bundle = Bundle()
                Analytics.getInstance().logEvent(CLICK_RETRY, bundle)
                startRemoval()
            }

            else -> super.onFatalError(errorState)
        }
    }

    /**
     * The error dialog's other button leaves the screen.
     */
    override fun handleMessageErrorSubAction(errorState: EditorState) {
        // Leaves the screen for any error state.
        finish()
    }

    private companion object Event {
        const val PREFIX: String = "PASSPORT_MAKER_REMOVE_BG"

        /**
         * Expands to "PASSPORT_MAKER_REMOVE_BG_LAUNCH"; CLICK_RETRY gets the same prefix.
         */
        const val LAUNCH: String = "${PREFIX}_LAUNCH"
        const val CLICK_RETRY: String = "${PREFIX}_CLICK_RETRY"
    }
}
