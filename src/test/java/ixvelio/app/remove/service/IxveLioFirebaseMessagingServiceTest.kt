/*
 * Feeds a data message with a task id and a download URL straight into the messaging service's
 * onMessageReceived and checks what follows. The stored task must become completed, and exactly
 * one notification must be posted. That notification must use the channel that already existed
 * before the push. Its content intent must open the enhancer activity with the task under
 * KEY_TASK, carrying the same download URL.
 */
package ixvelio.app.remove.service

import android.Manifest
import android.app.NotificationManager
import app.enhance.MediaRepository
import com.google.firebase.messaging.RemoteMessage
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 40: a "video ready" push completes the stored task and posts a notification, on the channel
 * the app made at its start, opening the result. */
@RunWith(RobolectricTestRunner::class)
class IxveLioFirebaseMessagingServiceTest {

    @After fun stop() = JobTests.stopAll()

    @Test
    fun videoReadyPushNotifies() {
        val app = JobTests.app
        // Granted so that posting a notification is allowed on API levels that require this
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val repository = GlobalContext.get().get<MediaRepository>()
        // The task starts as processing and already uploaded, so a completed state afterwards
        // comes from handling the push.
        runBlocking { repository.saveVideoTask(EnhanceVideoTask(taskId = "t-40", status = "processing", uploaded = true)) }
        val download = "http://127.0.0.1:8765/files/ab40.mp4"
        // The app's start made the channel before any push.
        val manager = app.getSystemService(NotificationManager::class.java)!!
        assertNotNull(manager.getNotificationChannel("IxveLio.notification"))

        val service = Robolectric.buildService(IxveLioFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("backend@fcm").addData("task_id", "t-40").addData("download_url", download).build())

        assertTrue(runBlocking(Dispatchers.IO) { repository.getTask("t-40")!!.isCompleted })
        // single() also fails the test if the push posted no notification or more than one.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("IxveLio.notification", notification.channelId)
        // savedIntent is the Intent the pending intent was built from, read through its shadow.
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(VideoEnhancerActivity::class.java.name, opens.component?.className)
        assertEquals(download, opens.getParcelableExtra<EnhanceVideoTask>("KEY_TASK")?.downloadUrl)
    }
}
