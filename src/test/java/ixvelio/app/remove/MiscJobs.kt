package ixvelio.app.remove

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.time.Duration
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowNetworkCapabilities
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.FirebaseApp
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Play services' messaging as the device would answer it: a token for this install (the
 * manifest lists no messaging component, and Robolectric has no Play services).
 */
@Implements(FirebaseMessaging::class)
class ShadowMessaging {
    @Implementation
    fun getToken(): Task<String> = Tasks.forResult("device-token-1")

    companion object {
        @JvmStatic
        @Implementation
        fun getInstance(): FirebaseMessaging = Shadow.newInstanceOf(FirebaseMessaging::class.java)
    }
}

/** Play services' dynamic links with no pending link (the manifest lists no dynamic-links component). */
@Implements(FirebaseDynamicLinks::class)
class ShadowDynamicLinks {
    companion object {
        @JvmStatic
        @Implementation
        fun getInstance(): FirebaseDynamicLinks = object : FirebaseDynamicLinks() {
            override fun getDynamicLink(intent: Intent): Task<PendingDynamicLinkData> = Tasks.forResult(null)
            override fun getDynamicLink(link: Uri): Task<PendingDynamicLinkData> = Tasks.forResult(null)
            override fun createDynamicLink(): DynamicLink.Builder = throw UnsupportedOperationException()
        }
    }
}

/** Shared steps of the "misc" job tests: the application, WorkManager for tests, looper idling. */
object MiscJobs {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Starts the backend on the app's port, waiting while another test run on this machine still
     * holds it, and the Play Store's billing service with the remote config (PlayStoreHost).
     */
    fun startBackend() {
        val deadline = System.currentTimeMillis() + 300_000
        while (true) {
            try {
                server.BackendServer.start(8765)
                PlayStoreHost.register()
                return
            } catch (e: java.net.BindException) {
                if (System.currentTimeMillis() > deadline) throw e
                Thread.sleep(500)
            }
        }
    }

    /** The device is online: its active network reaches the internet, and it has its Android id. */
    fun online() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /**
     * WorkManager set up as an app without the startup provider does (work-testing is not on the
     * class path), running each work on the thread that starts it.
     */
    fun initWorkManager() {
        WorkManager.initialize(app, Configuration.Builder().setExecutor { it.run() }.build())
    }

    /** Enqueues [request] and runs the main looper (where WorkManager starts work) until it ends. */
    fun runWork(request: WorkRequest): WorkInfo? {
        val workManager = WorkManager.getInstance(app)
        workManager.enqueue(request)
        var info: WorkInfo? = null
        idleUntil { info = workManager.getWorkInfoById(request.id).get(); info?.state?.isFinished == true }
        return info
    }

    /** Ends what a test started: the Play Store host, the backend, Koin and the Firebase apps the Application made. */
    fun finish() {
        PlayStoreHost.finish()
        server.BackendServer.stop()
        stopKoin()
        FirebaseApp.getApps(app).forEach { it.delete() }
        WorkManagerImpl.setDelegate(null)
    }

    /** Runs the main looper until [done] holds or [millis] pass; returns whether it held. */
    fun idleUntil(millis: Long = 20_000, done: () -> Boolean = { false }): Boolean {
        val deadline = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }

    /** The semantics nodes of the Compose content in [activity], unmerged, in tree order. */
    fun composeNodes(activity: Activity): List<SemanticsNode> {
        fun root(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return all(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
    }

    /** Clicks the composable showing [text], as a tap on it would. */
    fun clickText(activity: Activity, text: String) {
        var node: SemanticsNode? = composeNodes(activity).first { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
        }
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Types [text] into the first text field of [activity]'s Compose content. */
    fun typeText(activity: Activity, text: String) {
        composeNodes(activity).first { SemanticsActions.SetText in it.config }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }

    /** The next activity started from the application, waiting for it while the looper runs. */
    fun awaitStarted(millis: Long = 20_000): Intent {
        var next: Intent? = null
        idleUntil(millis) { next = shadowOf(app).nextStartedActivity; next != null }
        return next ?: throw AssertionError("no activity started")
    }
}
