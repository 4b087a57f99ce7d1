/*
 * Shows the splash screen. It inflates the layout, checks that the three required views exist,
 * builds the binding, and then starts the view model's config, user-info, home-content and
 * navigation work. If a launcher intent reaches a task that is already running, this copy finishes
 * at once. On resume, while the stored first_launch flag reads true, it starts
 * AliveMonitorService.
 */
package ixvelio.app.remove.screen.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.w3_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import coil.load
import com.bumptech.glide.d_2
import extensions.launchInLifecycle
import util.readBoolean
import timber.log.Timber
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.customview.ProgressView
import ixvelio.app.remove.util.AliveMonitorService
import app.home2.SplashViewModel

@SuppressLint("CustomSplashScreen")
class SplashScreenActivity : AppCompatActivity() {

    lateinit var binding: w3_2

    val viewModel: SplashViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<SplashViewModel>()
    }

    /**
     * Decodes the same Base64 text twice and shows each copy as a long toast, so every call shows
     * two toasts. It always returns true, and both callers ignore the result.
     */
    fun isLoaded(): Boolean {
        val bytes = Base64.decode("R2FtZURWQS5jb20=",Base64.DEFAULT)
        Toast.makeText(this, String(bytes),Toast.LENGTH_LONG).show()

        val repeatBytes = Base64.decode("R2FtZURWQS5jb20=",Base64.DEFAULT)
        Toast.makeText(this, String(repeatBytes),Toast.LENGTH_LONG).show()

        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        isLoaded()
        super.onCreate(savedInstanceState)

        // A launcher tap on an already running task opens a second splash on top of it
        if (!isTaskRoot
            && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
            && intent.action != null
            && intent.action.equals(Intent.ACTION_MAIN)
        ) {
            finish()
            return
        }

        val view = layoutInflater.inflate(R.layout.activity_splash_screen, null, false)
        // id tracks the view being checked. Each lookup that returns non-null moves it to the next
        // required ID, so a null result leaves it on the missing one, which the final throw names.
        var id = R.id.background
        val background = d_2.o(R.id.background, view) as ImageView?
        if (background != null) {
            id = R.id.loading_progress
            val loadingProgress = d_2.o(R.id.loading_progress, view) as ProgressView?
            if (loadingProgress != null) {
                id = R.id.vAppName
                if ((d_2.o(R.id.vAppName, view) as LinearLayout?) != null) {
                    // The root cast is unchecked: a layout whose root is not a ConstraintLayout
                    // fails here with ClassCastException, not with the missing-view error.
                    val root = view as ConstraintLayout
                    binding = w3_2(root, background, loadingProgress, 16)
                    setContentView(root)

                    binding.let {
                        (it.c as ImageView).load("file:///android_asset/images/home_bg.webp")
                    }

                    // Config, user info and navigation are bound to the activity lifecycle. Home
                    // content runs in viewModelScope, so it outlives a configuration change.
                    launchInLifecycle(this) { viewModel.updateConfig() }
                    launchInLifecycle(this) { viewModel.updateUserInfo() }

                    viewModel.viewModelScope.launch { viewModel.loadHomeContent() }

                    launchInLifecycle(this) { viewModel.goToHome(this@SplashScreenActivity) }
                    return
                }
            }
        }
        // Reached only when a required view lookup returned null; getResourceName turns the
        // tracked ID into its resource name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        isLoaded()
        super.onResume()

        // The flag defaults to true, so a fresh install starts the service.
        val isFirstLaunch = readBoolean(IxveLioApplication.instance, "first_launch", true)

        if (isFirstLaunch) {
            try {
                // startService can throw a RuntimeException such as IllegalStateException. The
                // splash keeps running, and only an error is logged under the LogService tag.
                startService(Intent(this, AliveMonitorService::class.java))
            } catch (e: RuntimeException) {
                val log = Timber.Forest
                log.tag("LogService")
                log.e(null as Throwable?, "unable to start service")
            }
        }
    }
}
