package ixvelio.app.remove.service

import app.enhance.MediaRepository
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject
import video.notification.VideoEnhanceNotificationCoroutine

/**
 * Receives the backend's push messages. A "video ready" message (task_id and download_url) marks
 * the stored task completed and shows a notification that opens the result.
 */
class IxveLioFirebaseMessagingService : FirebaseMessagingService() {

    val mediaRepository: Lazy<MediaRepository> = inject()

    /** Runs on the messaging worker thread, which may block until the message is handled. */
    override fun onMessageReceived(message: RemoteMessage) {
        runBlocking { VideoEnhanceNotificationCoroutine(message, this@IxveLioFirebaseMessagingService).process() }
    }
}
