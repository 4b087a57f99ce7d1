/*
 * Runs the passport maker home screen and carries an incoming image to the background-removal
 * step. onCreate sets the Compose content, clears the premium state, starts template loading off
 * the main thread and reads any image URI from the launch intent. readImageUri keeps that URI in
 * pendingUri, and onNewIntent refreshes it. When a template is picked, applyTemplate stores it and
 * queues, through ImagePicker.requestPermissions, either a one-time launch of
 * NorviTraRemoveBackgroundActivity for the pending URI or another home action. The companion
 * composables draw the two routes against the shared homeViewModel.
 */
package ixvelio.app.remove.norvitra.screen.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.auth.NavigationClickHandler
import androidx.navigation.NavHostController
import app.tasks.BooleanUtils
import app.editor.BaseActivity
import app.editor.SubscriptionViewModel
import intents.getStreamUri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.passport.CountryViewModel
import passport.HomeInitCoroutine
import app.passport.PassportActivityResultHandler
import app.passport.PassportHomeActionLambda
import app.passport.PassportHomeLambda
import app.passport.IdPhotoPickerScreen
import app.passport.PassportHomeScreen
import app.passport.PassportHomeScreenLambda
import app.passport.TemplateLoadCoroutine
import v8.AppContextHolder
import ixvelio.app.remove.R
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.norvitra.data.PassportTemplate
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemoveBackgroundActivity
import ixvelio.app.remove.screen.picker.ImagePicker
import ql.MessageWriter

/**
 * Compose-based home screen of the passport maker.
 */
class NorviTraHomeComposeActivity : BaseActivity() {

    private val lazyModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        PassportHomeActionLambda(this, 4).invoke()
    }

    /**
     * Set only by applyTemplate; while it is null, launchRemoveBackground returns without
     * launching anything.
     */
    var template: PassportTemplate? = null
    /**
     * Built on first access with no locking, so that first access must not race across threads;
     * BaseActivity also sees it through viewModel.
     */
    private val homeViewModel: CountryViewModel by lazy(LazyThreadSafetyMode.NONE) {
        PassportHomeActionLambda(this, 5).invoke() as CountryViewModel
    }
    private val deferredQueue = ImagePicker(this)
    /**
     * Image waiting for a template; applyTemplate clears it after one use, and every readImageUri
     * call overwrites it.
     */
    private var pendingUri: Uri? = null

    override val viewModel: SubscriptionViewModel get() = homeViewModel

    /**
     * Registered in a field initializer because registerForActivityResult has to run before the
     * activity reaches STARTED.
     */
    private val removeBgLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        PassportActivityResultHandler(this, 0),
    )

    val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        PassportActivityResultHandler(this, 1),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { PassportHomeScreenLambda.Content(this) }
        enableEdgeToEdge()

        homeViewModel.setPremiumState(false)

        // Runs in viewModelScope, so the load is tied to the view model's lifetime, not to this
        // activity instance.
        homeViewModel.viewModelScope.launch(
            Dispatchers.Default,
        ) { TemplateLoadCoroutine(homeViewModel).invokeSuspend() }

        readImageUri(intent)

        lifecycleScope.launch { HomeInitCoroutine(this@NorviTraHomeComposeActivity).invoke() }
    }

    /** Extracts the pending image URI from whichever Intent carries it. */
    private fun readImageUri(intent: Intent?) {
        val extra = intent?.getStreamUri()
        pendingUri = when {
            // Image passed as a stream extra
            intent != null && extra != null -> {
                // Dropping the extra means later reads of this same intent no longer find the
                // stream.
                intent.removeExtra(Intent.EXTRA_STREAM)
                extra
            }
            // Otherwise a "uri" query parameter on the given intent's data
            else -> intent?.data?.getQueryParameter("uri")?.let(Uri::parse)
        }
    }

    override fun onDestroy() {
        val context = IxveLioApplication.instance

        // Runs on every destroy, including configuration changes, and always writes false.
        BooleanUtils.saveBoolean(context, "first_launch", false)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        readImageUri(intent)
    }

    /** Stores the selected template and queues the next step for it. */
    private fun applyTemplate(template: PassportTemplate) {
        this.template = template

        // The local copy lets the lambda keep the URI after the field is cleared below.
        val uri = pendingUri
        if (uri != null) {
            // Consume the pending URI so it is used only once.
            pendingUri = null
            deferredQueue.requestPermissions({ launchRemoveBackground(uri) }, false)
        } else {
            deferredQueue.requestPermissions({ PassportHomeActionLambda(this, 3).invoke() }, false)
        }
    }

    /** Launches [NorviTraRemoveBackgroundActivity] with the supplied [imageUri]. */
    fun launchRemoveBackground(imageUri: Uri?) {
        // With no template chosen yet, nothing is launched.
        val template = template ?: return

        val intent = Intent(this, NorviTraRemoveBackgroundActivity::class.java)
            .putExtra("template", template)
        // The image travels as intent data and the template as the "template" extra;
        // NorviTraRemoveBackgroundActivity.startRemoval reads both from there.
        intent.data = imageUri
        removeBgLauncher.launch(intent)
    }

    companion object {

        /** Home sub-screen drawn with a white status bar. */
        @Composable
        fun ThemedHome(
            activity: NorviTraHomeComposeActivity,
            settingObserver: NavHostController,
        ) {
            // White status bar for this screen
            MessageWriter.dimBackground(activity, R.color.white, true)

            IdPhotoPickerScreen(
                activity.homeViewModel,
                settingObserver,
                remember(activity) { PassportHomeLambda(activity, 1) },
            )
        }

        /** Main Compose content of the passport maker home. */
        @Composable
        fun HomeRoute(
            activity: NorviTraHomeComposeActivity,
            navigationClickHandler: NavHostController,
        ) {
            // Called on each recomposition of this route, not only once.
            activity.enableEdgeToEdge()
            val model = activity.homeViewModel

            // The remember keys keep the same handler objects across recompositions until the
            // activity or the NavHostController changes.
            PassportHomeScreen(
                model,
                remember(navigationClickHandler) { NavigationClickHandler(navigationClickHandler, 4) },
                remember(activity) { PassportHomeLambda(activity, 0) },
                remember(activity) { PassportHomeActionLambda(activity, 0) },
                remember(activity) { PassportHomeActionLambda(activity, 1) },
                remember(activity) { PassportHomeActionLambda(activity, 2) },
            )
        }

        /** Applies the selected [template] on [activity]. */
        fun applyTemplate(
            activity: NorviTraHomeComposeActivity,
            template: PassportTemplate,
        ) {
            // Gives code outside the class access to the private applyTemplate.
            activity.applyTemplate(template)
        }
    }
}
