/*
 * Home screen activity that hosts the Compose UI and routes incoming intents. onCreate logs the
 * launch and asks for notification permission on API 33 and up if it is not granted. It then
 * registers the injected EditorScope as a lifecycle observer, draws edge to edge, sets the content
 * and initializes the view model. Only on a fresh start does it handle the launch intent and
 * launch WarmUpCoroutine. Intents that carry a flow id go to ProcessIncomingIntentJob, and others
 * go to the open_service handling. Back presses show the rating dialog until a rating is recorded,
 * and otherwise delete temp files and finish.
 */
package ixvelio.app.remove.screen.home

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import app.dialog.RatingDialogFragment
import app.editor.BaseActivity
import app.enhance.EditorScope
import app.enhance.ImageProcessor
import app.enhance.RemoteConfigManager
import app.home.DeepLinkState
import app.home.HomeNavigator
import app.home.HomeViewModel
import app.home.ProcessIncomingIntentJob
import app.home.WarmUpCoroutine
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import intents.getFlowId
import java.io.File
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import permission.PermissionRequester
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.remove.IxveLioApplication
import extensions.orFalse
import util.readBoolean
import util.setAppInBackground
import util.writeBoolean

class HomeComposeActivity : BaseActivity() {
  override val viewModel: HomeViewModel by viewModel()
  val appSettings: ImageProcessor by inject()
  private val lifecycleObserver: EditorScope by inject()
  private val remoteConfig: RemoteConfigManager by inject()

  /**
   * The same state object is shared with the HomeNavigator created below.
   */
  private val deepLinkState = DeepLinkState()
  internal val deepLinkHandler = HomeNavigator(this, deepLinkState)
  private val permissionRequester = PermissionRequester(this)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    Firebase.analytics.logEvent("HOMEPAGE_LAUNCH", Bundle())

    if (Build.VERSION.SDK_INT >= 33) {
      if (ContextCompat.checkSelfPermission(
          permissionRequester.activity,
          "android.permission.POST_NOTIFICATIONS"
        ) != PackageManager.PERMISSION_GRANTED
      ) {
        permissionRequester.launcher.launch("android.permission.POST_NOTIFICATIONS")
      }
    }

    lifecycle.addObserver(lifecycleObserver)
    WindowCompat.setDecorFitsSystemWindows(window, false)

    setContent { HomeComposeScreen() }

    viewModel.initialize()

    // Saved state exists when the activity is recreated, so the same launch intent is not handled
    // again and warm-up does not rerun.
    if (savedInstanceState == null) {
      if (intent.getFlowId() != null) {
        lifecycleScope.launch(block = ProcessIncomingIntentJob(intent, this))
      } else {
        handleOpenServiceIntent(intent)
      }

      lifecycleScope.launch(block = WarmUpCoroutine())
    }
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)

    // Unlike onCreate, a new intent is passed to both ProcessIncomingIntentJob and the
    // open_service handling.
    lifecycleScope.launch(block = ProcessIncomingIntentJob(intent, this))

    handleOpenServiceIntent(intent)
  }

  fun handleOpenServiceIntent(intent: Intent?) {
    // The intent extra wins over the URI query parameter. If neither is present, nothing happens.
    val deepLinkUrl = intent?.getStringExtra("open_service")
      ?: intent?.data?.getQueryParameter("open_service")

    deepLinkUrl ?: return

    deepLinkHandler.onServiceSelected(deepLinkUrl)
  }

  override fun openVideoEnhancer() {
    val config = RemoteConfigManager.videoEnhancerConfig
    // When alwaysPickNewVideo is not true, the parent call runs inside a lifecycleScope coroutine.
    // Otherwise it runs directly.
    if (!config.alwaysPickNewVideo.orFalse()) {
      lifecycleScope.launch { super.openVideoEnhancer() }
    } else {
      super.openVideoEnhancer()
    }
  }

  override fun showRatingDialogIfNeeded() {
    dismissAllDialogs()
    RatingDialogFragment().apply {
      // Choosing later still cleans up and closes the screen, so the back press is not lost.
      onLaterCallback = { deleteTempFilesAndFinish() }
    }.show(supportFragmentManager, "")
  }

  fun deleteTempFilesAndFinish() {
    // listFiles returns null when the directory is missing, and orEmpty turns that into an empty
    // array. Only top-level entries starting with temp_ are deleted, and directories are deleted
    // with their contents.
    val files = File(viewModel.fileManager.tempDirPath()).listFiles().orEmpty()
    files.filter { it.name.startsWith("temp_") }
      .forEach { it.deleteRecursively() }

    finish()
  }

  override fun onDestroy() {
    // Written on every destroy, so any launch after the first no longer counts as the first.
    IxveLioApplication.preferences.writeBoolean("first_launch", false)
    super.onDestroy()
  }

  override fun onBackPressed() {
    // The default is false, so until submitted_rating is written, every back press shows the
    // dialog instead of exiting.
    if (!IxveLioApplication.preferences.readBoolean("submitted_rating", false)) {
      showRatingDialogIfNeeded()
    } else {
      deleteTempFilesAndFinish()
    }
  }

  override fun onResume() {
    super.onResume()
    // The app is marked as in the foreground again on each resume.
    setAppInBackground(false)
  }
}
