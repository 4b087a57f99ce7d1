/*
 * Provides the shared behaviour of the editor screens: it shows loading, error, alert, update,
 * rating and saved-image dialogs, and turns the view model's flows into UI. Most dialogs it shows
 * go into one list, so dismissAllDialogs can close them before a new loading or error dialog
 * appears. In onCreate it collects uiStateFlow into handleError, eventFlow into handleScreenAction
 * (which passes to onScreenAction) and loadingTitle into the loading dialog. It then checks the
 * remote version config for a forced or optional update dialog and runs the hooks onPreSetup,
 * initViews and onSetupCompleted in that order. Subclasses decide error outcomes through
 * handleMessageErrorAction, onFatalError and handleMessageErrorSubAction.
 */
package app.editor

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import ads.AdsManager
import app.alerts.ErrorMessageDialogFragment
import app.constants2.Strings
import app.dialog.ActionDialogFragment
import app.dialog.ErrorDialogFragment
import app.dialog.ErrorType
import app.dialog.LoadingDialogFragment2
import app.dialog.MessageDialogFragment
import app.dialog.RatingDialogFragment
import app.dialog.SaveFinishDialogFragment
import app.enhance.RemoteConfigManager
import app.messages.MessageStrings
import app.tasks.BooleanUtils
import v8.AppContextHolder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mediapicker.library.MediaFilter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.screen.aiart.AiArtActivity
import ixvelio.app.remove.screen.aihair.AiHairActivity
import ixvelio.app.remove.screen.base.ConnectionError
import ixvelio.app.remove.screen.base.ContentHost
import ixvelio.app.remove.screen.base.ErrorState
import ixvelio.app.remove.screen.base.FinishState
import ixvelio.app.remove.screen.base.Idle
import ixvelio.app.remove.screen.base.MessageErrorState
import ixvelio.app.remove.screen.base.ProcessingState
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity
import ixvelio.app.remove.screen.home.HomeComposeActivity
import ixvelio.app.remove.screen.minebex.MineBexActivity
import ixvelio.app.remove.screen.picker.data.AssetPickerConfig
import ixvelio.app.remove.screen.picker.data.SelectionType
import ixvelio.app.remove.screen.picker.ui.AssetPickerActivity
import ixvelio.app.remove.screen.profilephoto.ProfilePhotoActivity
import ixvelio.app.remove.screen.removebg.RemoveBackgroundActivity
import ixvelio.app.remove.screen.removeobj.RemoveObjectActivity
import ixvelio.app.remove.screen.skywizard.SkyWizardActivity
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerEditorActivity
import ixvelio.app.remove.screen.video.picker.VideoPickerActivity

/**
 * Base activity providing common editor functionality.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * The loading dialog last shown, or the one restored in onCreate; dismissLoading closes only
     * this one, while dismissAllDialogs also reaches it through activeDialogs.
     */
    private var loadingDialog: LoadingDialogFragment2? = null
    /**
     * Set each time the saved-image dialog is shown; its callbacks are assigned through this field
     * right after show.
     */
    var savedImageDialog: SaveFinishDialogFragment? = null
    private var errorDialog: ErrorDialogFragment? = null
    private var alertDialog: ActionDialogFragment? = null
    @JvmField
    var isSampleImage: Boolean = false

    /**
     * Open so a subclass can supply its own instance; onCreate collects its uiStateFlow, eventFlow
     * and loadingTitle, so Koin resolves it during onCreate at the latest.
     */
    open val viewModel: SubscriptionViewModel by viewModel()
    val editorViewModel: AdsManager by inject()

    /**
     * Holds the dialogs closed by dismissAllDialogs. The dialogs from showErrorDialog,
     * showConnectionErrorDialog, the update dialogs and the rating dialog are never added, so
     * dismissAllDialogs leaves them open. Elements are nullable because savedImageDialog is added
     * through a nullable field.
     */
    private val activeDialogs = ArrayList<DialogFragment?>()

    /**
     * Registered while the activity is constructed, since the Activity Result API needs launchers
     * registered before the activity starts; the result is ignored.
     */
    private val videoPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * Show a dialog with a cancel and an OK button.
     */
    fun showAlert(
        title: String = "",
        body: String?,
        cancelText: String = getString(R.string.common_cancel),
        okText: String = "OK",
        onSecondary: () -> Unit,
        onPrimary: (() -> Unit)? = null
    ) {
        // A null body is shown as an empty string. The dialog is tracked, so a later loading or
        // error dialog closes it.
        alertDialog = ActionDialogFragment().apply {
            this.title = title
            this.body = body ?: ""
            this.primaryLabel = cancelText
            this.secondaryLabel = okText
            this.onSecondary = onSecondary
            this.onPrimary = onPrimary
        }.also {
            it.show(supportFragmentManager, MessageStrings.emptyStringFive)
            activeDialogs.add(it)
        }
    }

    /**
     * Show the dialog offered after an image was saved.
     */
    fun showSavedImageDialog(
        result: SaveImageResult?,
        onShareApp: (String, SaveImageResult?) -> Unit,
        onAddNewAction: () -> Unit = this::onSaveActionAddNew
    ) {
        // The go-home action is fixed to onSavedImagedGoHome, and a subclass changes only
        // onAddNewAction; the default for onAddNewAction finishes the screen.
        val onGoHome = this::onSavedImagedGoHome
        // Below STARTED nothing happens: no dialog, no analytics event and no
        // BooleanUtils.onImageSaved call.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            BooleanUtils.onImageSaved(this)
            Bundle()
            val bundle = Bundle()
            // Both session_id and image_id carry Strings.savedImageTag, the same value later used
            // as the dialog's fragment tag.
            bundle.putString("session_id", Strings.savedImageTag)
            bundle.putString("image_id", Strings.savedImageTag)
            Firebase.analytics.logEvent("POPUP_SAVED_IMAGE_LAUNCH", bundle)

            val dialog = SaveFinishDialogFragment()
            dialog.savedUri = result?.savedUri
            val uri = result?.savedUri
            // The size comes from a helper given the application context and the saved uri, which
            // is null when result is null.
            dialog.imageSize = com.bumptech.glide.f_2.J(AppContextHolder.appContext(), uri)
            // The first matching subclass wins. For example, RemoveObjectActivity reports two
            // services, remove_object and one_touch, and any screen not listed reports restyle.
            dialog.services = when (this) {
                is RemoveObjectActivity -> listOf("remove_object", "one_touch")
                is EnhanceImageActivity -> listOf("enhance_image")
                is AiArtActivity -> listOf("anime")
                is AiHairActivity -> listOf("hair_ai")
                is RemoveBackgroundActivity -> listOf("remove_background")
                is SkyWizardActivity -> listOf("sky_wizard")
                is ProfilePhotoActivity -> listOf("passport_maker")
                is MineBexActivity -> listOf("photo_collage")
                else -> listOf("restyle")
            }
            // The callbacks below are set after show; show only commits a fragment transaction,
            // which runs later, so they are in place before the user can tap anything.
            savedImageDialog = dialog
            dialog.show(supportFragmentManager, Strings.savedImageTag)

            val savedDialog = savedImageDialog
            // Each callback reads result and the saved uri when it fires. Share does nothing when
            // there is no saved uri, and closing the dialog offers the rating dialog.
            savedDialog?.onShareApp = { target -> onShareApp(target, result) }
            savedDialog?.onAddNew = { onAddNewAction() }
            savedDialog?.onShareClick = { result?.savedUri?.let { handleImageClick(null, it) } }
            savedDialog?.onGoHome = { onGoHome() }
            savedDialog?.onClose = { showRatingDialogIfNeeded() }
            activeDialogs.add(savedDialog)
        }
    }

    private fun onSaveActionAddNew() {
        finish()
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing home instance to the front and removes the
     * activities above it, rather than stacking a new home screen; this screen then finishes as
     * well.
     */
    private fun onSavedImagedGoHome() {
        val intent = Intent(this, HomeComposeActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        finish()
    }

    /**
     * Observe common screen actions.
     */
    open fun observeEvents() {
        // Explicit Dispatchers.Main defers the start of collection until after onCreate returns;
        // collection lasts until the activity is destroyed. onCreate calls this once, so an
        // override that also calls super would add a second collector.
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.eventFlow.collect { handleScreenAction(it) }
        }
    }

    /**
     * Called after common setup.
     */
    protected open fun onSetupCompleted() {}

    /**
     * Called before common setup.
     */
    protected open fun onPreSetup() {}

    /**
     * Sets up the screen's views; called in onCreate right after onPreSetup.
     */
    open fun initViews() {}

    /**
     * Show API error dialog.
     */
    fun showApiErrorDialog() {
        // Tracked dialogs are closed first so that only the API error shows; the dialog is tracked
        // itself, so the next loading dialog closes it.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            dismissAllDialogs()
            errorDialog = ErrorDialogFragment().apply {
                errorType = ErrorType.API
            }.also {
                it.show(supportFragmentManager, "")
                activeDialogs.add(it)
            }
        }
    }

    /**
     * A missing title or message resource gives an empty string. The dialog can't be cancelled by
     * back press or an outside tap, so the user must pick an action. Both actions receive the same
     * errorState. The dialog is not tracked.
     */
    fun showErrorDialog(
        errorState: MessageErrorState,
        onSubAction: (ErrorState) -> Unit,
        onAction: (ErrorState) -> Unit
    ) {
        val titleText = errorState.titleRes?.let { getString(it) } ?: ""
        val messageText = errorState.messageRes?.let { getString(it) } ?: ""
        val iconRes = errorState.iconRes
        ErrorMessageDialogFragment().apply {
            message = messageText
            title = titleText
            primaryAction = { onAction(errorState) }
            secondaryAction = { onSubAction(errorState) }
            isCancelable = false
            this.iconRes = iconRes
            gravity = Gravity.CENTER
        }.show(supportFragmentManager, null)
    }

    /**
     * Every ConnectionError value maps to a title, body, icon and two button labels. TIMEOUT gets
     * the timeout title, the server-outage icon, OK on the primary button and an empty secondary
     * label. NO_CONNECTION and UNKNOWN get Retry as primary and OK as secondary.
     */
    open fun showConnectionErrorDialog(
        errorType: ConnectionError,
        customMsg: String?,
        onAction: (ConnectionError) -> Unit
    ) {
        val titleRes = when (errorType) {
            ConnectionError.NO_CONNECTION -> R.string.popup_error_no_connection_title
            ConnectionError.UNKNOWN -> R.string.popup_error_unknown_title
            ConnectionError.TIMEOUT -> R.string.popup_error_timeout_title
        }
        // A non-null customMsg replaces the body, even when it is empty.
        val message = customMsg ?: getString(
            when (errorType) {
                ConnectionError.NO_CONNECTION -> R.string.popup_error_no_connection_body
                ConnectionError.UNKNOWN -> R.string.popup_error_unknown_body
                ConnectionError.TIMEOUT -> R.string.popup_error_timeout_body
            }
        )

        val iconRes = when (errorType) {
            ConnectionError.NO_CONNECTION -> R.drawable.ic_connection_lost
            ConnectionError.UNKNOWN -> R.drawable.ic_connectivity_error
            ConnectionError.TIMEOUT -> R.drawable.ic_server_outage
        }

        val positiveLabelRes = when (errorType) {
            ConnectionError.NO_CONNECTION, ConnectionError.UNKNOWN -> R.string.common_retry
            else -> R.string.common_ok
        }

        val secLabelRes = when (errorType) {
            ConnectionError.NO_CONNECTION, ConnectionError.UNKNOWN -> R.string.common_ok
            else -> R.string.empty
        }

        val titleText = getString(titleRes)
        MessageDialogFragment().apply {
            this.message = message
            title = titleText
            // Only the primary button calls onAction; no click listener is set on the secondary
            // button here.
            primaryButton = { button ->
                button.setText(positiveLabelRes)
                button.setOnClickListener { onAction(errorType) }
            }
            secondaryButton = { button -> button.setText(secLabelRes) }
            isCancelable = false
            this.iconRes = iconRes
            gravity = Gravity.CENTER
            onDismiss = null
        }.show(supportFragmentManager, null)
    }

    /**
     * Show internet error dialog.
     */
    fun showInternetErrorDialog() {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            dismissAllDialogs()
            errorDialog = ErrorDialogFragment().apply {
                errorType = ErrorType.INTERNET
            }.also {
                it.show(supportFragmentManager, "")
                activeDialogs.add(it)
            }
        }
    }

    /**
     * Checks the lifecycle before delegating. The default empty title produces an untitled loading
     * dialog.
     */
    fun showLoadingDialog(withTitle: String = "") {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            showLoadingWithTitle(withTitle)
        }
    }

    /**
     * Unlike showLoadingDialogWithTitles, this path sets the title and dismissible flag as
     * properties, not as fragment arguments. BaseFragment routes its loading requests here.
     */
    open fun showLoading(withTitle: String, dismissible: Boolean) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            dismissAllDialogs()
            loadingDialog = LoadingDialogFragment2().apply {
                title = withTitle
                this.dismissible = dismissible
            }.also {
                it.show(supportFragmentManager, FRAGMENT_TAG_LOADING)
                activeDialogs.add(it)
            }
        }
    }

    fun showLoadingWithTitle(withTitle: String) {
        // For example, "" gives an empty list and "Saving" gives ["Saving"].
        val titles = if (withTitle.isNotEmpty()) listOf(withTitle) else emptyList()
        showLoadingDialogWithTitles(titles)
    }

    /**
     * There is no lifecycle check here. The titles go into the fragment arguments under
     * dialog_title, and fragment arguments are restored when the dialog is recreated.
     */
    fun showLoadingDialogWithTitles(titles: List<String>) {
        dismissAllDialogs()
        loadingDialog = LoadingDialogFragment2().apply {
            val args = Bundle()
            args.putStringArrayList("dialog_title", ArrayList(titles))
            arguments = args
        }.also {
            it.show(supportFragmentManager, FRAGMENT_TAG_LOADING)
            activeDialogs.add(it)
        }
    }

    /**
     * Offered only while no rating has been submitted (the flag defaults to false) and rating is
     * not disabled. Callers are the saved-image dialog's close, the optional update dialog's
     * dismissal and onCreate.
     */
    open fun showRatingDialogIfNeeded() {
        if (!BooleanUtils.getBoolean(AppContextHolder.appContext(), "submitted_rating", false) &&
            !BooleanUtils.isRatingDisabled()
        ) {
            RatingDialogFragment().show(supportFragmentManager, "RatingDialogFragment")
        }
    }

    /**
     * A boolean read under IS_NEW_ASSET_PICKER_ENABLED chooses between the asset picker and the
     * older video picker flow.
     */
    open fun openVideoEnhancer() {
        if (com.bumptech.glide.c_2.u().getBoolean("IS_NEW_ASSET_PICKER_ENABLED")) {
            val config = AssetPickerConfig(
                "enhance_video",
                MediaFilter.VIDEO,
                SelectionType.Single,
                true,
                false
            )
            val intent = Intent(this@BaseActivity, AssetPickerActivity::class.java)
            intent.putExtra("config", config)
            // Casting null to Parcelable? selects a single putExtra overload; a bare null would be
            // ambiguous among the nullable overloads.
            intent.putExtra("template", null as Parcelable?)
            startActivity(intent)
        } else {
            // The picker receives the enhancer intent under NEXT_INTENT along with the service
            // name, and it is launched through videoPickerLauncher.
            val nextActivityIntent = Intent(this, VideoEnhancerEditorActivity::class.java)
            val videoPickerIntent = Intent(this, VideoPickerActivity::class.java)
                .putExtra("service", "enhance_video")
                .putExtra("NEXT_INTENT", nextActivityIntent)
            videoPickerLauncher.launch(videoPickerIntent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A loading dialog restored with the recreated activity is tracked like one shown here, so
        // the loading state closes or replaces it.
        loadingDialog = (supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_LOADING) as? LoadingDialogFragment2)?.also { activeDialogs.add(it) }

        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.uiStateFlow.collect { handleError(it) }
        }

        observeEvents()

        // The safe call covers an activity started without an intent.
        isSampleImage = intent?.getBooleanExtra(ARG_IS_SAMPLE_IMAGE, false) ?: false

        // Handle remote config update check
        val versionConfig = RemoteConfigManager.getVersionConfig()
        // There are three outcomes. A forced update shows a dialog that can't be cancelled and
        // offers no rating. An optional update, shown only on HomeComposeActivity, offers the
        // rating dialog once it is dismissed. In every other case the rating check runs directly.
        if (versionConfig != null) {
            if (RemoteConfigManager.getVersionConfig()?.isForceUpdate ?: false) {
                val dialogTitle = versionConfig.title ?: getString(R.string.popup_force_update_title)
                val dialogMessage = versionConfig.message ?: getString(R.string.popup_force_update_body)
                val url = versionConfig.url

                // Non-dismissible dialog
                MessageDialogFragment().apply {
                    message = dialogMessage
                    title = dialogTitle
                    primaryButton = { button ->
                        button.setOnClickListener {
                            try {
                                // Any exception from parsing the url or starting the view intent,
                                // such as no app able to handle it, is caught and ignored.
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                            } catch (_: Exception) {
                            }
                        }
                    }
                    // With no secondary button and isCancelable false, neither back press nor an
                    // outside tap closes this dialog.
                    secondaryButton = null
                    isCancelable = false
                    iconRes = null
                    gravity = Gravity.START
                    onDismiss = null
                }.show(supportFragmentManager, null)
            } else if ((RemoteConfigManager.getVersionConfig()?.isNewUpdate ?: false) &&
                this is HomeComposeActivity
            ) {
                val dialogTitle = versionConfig.title ?: getString(R.string.popup_update_available_title)
                // When the config has no message, the body is an HTML string resource filled with
                // the latest version, or an empty string when that is unknown, and parsed in
                // compact mode.
                val dialogMessage: CharSequence = versionConfig.message ?: run {
                    val latestAppVersion = RemoteConfigManager.getFetchConfig().latestAppVersion
                    HtmlCompat.fromHtml(
                        getString(R.string.popup_update_available_body, latestAppVersion ?: ""),
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    )
                }
                val url = versionConfig.url

                MessageDialogFragment().apply {
                    message = dialogMessage
                    title = dialogTitle
                    primaryButton = { button ->
                        button.setOnClickListener {
                            try {
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                            } catch (_: Exception) {
                            }
                        }
                    }
                    secondaryButton = { button -> button.setText(R.string.common_cancel) }
                    isCancelable = true
                    iconRes = null
                    gravity = Gravity.START
                    onDismiss = { showRatingDialogIfNeeded() }
                }.show(supportFragmentManager, null)
            } else {
                // Dispatchers.Main posts the rating check instead of running it immediately, so it
                // happens after onCreate and the setup hooks have returned.
                lifecycle.coroutineScope.launch(Dispatchers.Main) {
                    showRatingDialogIfNeeded()
                }
            }
        } else {
            lifecycle.coroutineScope.launch(Dispatchers.Main) {
                showRatingDialogIfNeeded()
            }
        }

        // The hook order is fixed: onPreSetup, then initViews, then delayedViewSetup in its own
        // coroutine, then onSetupCompleted.
        onPreSetup()
        initViews()

        lifecycleScope.launch {
            delayedViewSetup()
        }

        onSetupCompleted()
        lifecycleScope.launch { StateRefreshJob(this@BaseActivity).run() }

        lifecycleScope.launch {
            // A null title hides the loading dialog. Any other title shows it, provided the
            // activity is at least STARTED; an empty title means an untitled dialog.
            viewModel.loadingTitle.collect { title ->
                if (title == null) dismissLoading() else showLoadingDialog(title)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The watermark state is refreshed on every resume, but only for layouts that have a
        // watermark container.
        if (getWatermarkContainer() != null) {
            viewModel.updateWatermarkState()
        }
    }

    fun handleImageClick(view: View?, uri: Uri) {
        lifecycleScope.launch {
            // FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read a content uri. The view
            // argument is not used.
            val shareIntent = Intent(Intent.ACTION_SEND)
                .setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(shareIntent, null))
        }
    }

    /**
     * Open so a screen can point at another view; a null result skips the watermark refresh in
     * onResume.
     */
    open fun getWatermarkContainer(): View? {
        return findViewById(R.id.watermark_container)
    }

    /**
     * Show the dialog matching the error state.
     */
    open fun handleError(errorState: ErrorState) {
        // Error states map to dialogs. ProcessingState shows the connection dialog, whose action
        // goes to handleMessageErrorAction. MessageErrorState shows the message dialog with both
        // actions. Idle closes the tracked dialogs. Any other state is ignored. Error dialogs are
        // untracked, so Idle does not close them.
        when (errorState) {
            is ProcessingState -> {
                dismissAllDialogs()
                showConnectionErrorDialog(
                    errorType = errorState.errorType,
                    customMsg = errorState.message,
                    onAction = {
                        handleMessageErrorAction(errorState)
                    }
                )
            }
            is MessageErrorState -> {
                dismissAllDialogs()
                showErrorDialog(
                    errorState = errorState,
                    onSubAction = this::handleMessageErrorSubAction,
                    onAction = this::handleMessageErrorAction
                )
            }
            Idle -> {
                dismissAllDialogs()
            }
            else -> {
            }
        }
    }

    /**
     * Open so a subclass can intercept an action before it reaches onScreenAction.
     */
    open fun handleScreenAction(action: ContentHost) {
        onScreenAction(action)
    }

    /**
     * The screen's own handling of an action from its view model; handleScreenAction hands every
     * action here.
     */
    open fun onScreenAction(action: ContentHost) {
    }

    /**
     * By default every error action ends in onFatalError.
     */
    open fun handleMessageErrorAction(errorState: ErrorState) {
        onFatalError(errorState)
    }

    /**
     * The error dialog's action was taken. Only FinishState closes the screen; subclasses override
     * this to close on their own error states too.
     */
    open fun onFatalError(errorState: ErrorState) {
        if (errorState is FinishState) {
            finish()
        }
    }

    open fun handleMessageErrorSubAction(errorState: ErrorState) {
    }

    /**
     * Dismiss all active dialogs.
     */
    fun dismissAllDialogs() {
        // dismissAllowingStateLoss avoids the IllegalStateException that dismiss throws after
        // onSaveInstanceState; null entries are skipped.
        activeDialogs.forEach { dialog ->
            dialog?.dismissAllowingStateLoss()
        }
        activeDialogs.clear()
    }

    /**
     * Dismiss loading dialog.
     */
    open fun dismissLoading() {
        // Does nothing when no loading dialog has been shown.
        loadingDialog?.dismissAllowingStateLoss()
    }

    /**
     * Same as dismissLoading; the name the screens and their state handlers call.
     */
    fun hideLoading() = dismissLoading()

    /**
     * Show a short message over the screen.
     */
    open fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * Used both to show the loading dialog and to find it again in onCreate, so the two must
         * match.
         */
        const val FRAGMENT_TAG_LOADING = "LoadingDialogFragment"
        /**
         * The extra key read into isSampleImage in onCreate.
         */
        const val ARG_IS_SAMPLE_IMAGE = "ARG_IS_SAMPLE_IMAGE"

        /**
         * Show the loading dialog without a title (showLoadingDialog with its default).
         */
        @JvmStatic
        fun showEmptyLoading(activity: BaseActivity) = activity.showLoadingDialog()
    }
}
