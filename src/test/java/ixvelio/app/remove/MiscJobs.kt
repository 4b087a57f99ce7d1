package ixvelio.app.remove

import android.content.Intent
import android.net.Uri
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkRequest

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

/** Shared steps of the WorkManager tests: WorkManager set up for tests, and a work run to its end. */
object MiscJobs {

    /**
     * WorkManager set up as an app without the startup provider does (work-testing is not on the
     * class path), running each work on the thread that starts it. Robolectric leaves the app's
     * process name unset once the manifest's application carries meta-data, so the default process
     * is named here, or WorkManager takes this one for another and starts no work.
     */
    fun initWorkManager() {
        WorkManager.initialize(JobTests.app, Configuration.Builder().setExecutor { it.run() }.setDefaultProcessName(JobTests.app.packageName).build())
    }

    /** Enqueues [request] and runs the main looper (where WorkManager starts work) until it ends. */
    fun runWork(request: WorkRequest): WorkInfo? {
        val workManager = WorkManager.getInstance(JobTests.app)
        workManager.enqueue(request)
        var info: WorkInfo? = null
        JobTests.idleUntil { info = workManager.getWorkInfoById(request.id).get(); info?.state?.isFinished == true }
        return info
    }
}
