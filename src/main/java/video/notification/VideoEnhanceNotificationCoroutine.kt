/*
 * Handles a push message reporting a finished video enhancement. It reads the task id and download
 * URL, loads the stored task on the IO dispatcher, saves a completed copy, and then posts a
 * notification that opens the video enhancer screen for that task. A missing key, an unknown task
 * or one already completed ends the call silently, with nothing saved or shown.
 */
package video.notification

import android.Manifest
import android.app.PendingIntent
import android.content.pm.PackageManager
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.NotificationCompat
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerActivity
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.core.content.ContextCompat
import ixvelio.app.remove.R
import ixvelio.app.remove.service.IxveLioFirebaseMessagingService

class VideoEnhanceNotificationCoroutine(
    private val message: RemoteMessage,
    private val service: IxveLioFirebaseMessagingService
) {
    suspend fun process() {
        val taskId = message.data["task_id"] ?: return
        val downloadUrl = message.data["download_url"] ?: return
        val mediaRepository = service.mediaRepository.value
        val task = withContext(Dispatchers.IO) {
            mediaRepository.getTask(taskId)
        } ?: return
        // Skipping completed tasks means a repeated message for the same task neither rewrites it
        // nor notifies again.
        if (task.isCompleted) return
        val completedTask = task.toCompletedTask(downloadUrl)
        mediaRepository.saveVideoTask(completedTask)

        val title = service.getString(R.string.video_enhancer_title)
        val description =
            service.getString(R.string.video_enhancer_completed_notification_title)
        val intent = VideoEnhancerActivity.createVideoEnhancerIntent(service, completedTask)
        // The same hash serves as both the pending intent's request code and the notification id,
        // so a later post for the same task id replaces the earlier notification, and
        // FLAG_UPDATE_CURRENT refreshes the intent's extras.
        val notificationId = completedTask.taskId.hashCode()
        val pendingIntent = PendingIntent.getActivity(
            service,
            notificationId,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // Small icon, title, text, default priority, content intent and auto-cancel
        val builder = NotificationCompat.Builder(service, "IxveLio.notification").apply {
            setSmallIcon(R.drawable.ic_notification)
            setContentTitle(title)
            setContentText(description)
            priority = NotificationCompat.PRIORITY_DEFAULT
            setContentIntent(pendingIntent)
            setAutoCancel(true)
        }
        val notificationManagerCompat = NotificationManagerCompat.from(service)
        // Without the permission, the completed task is still saved, but no notification is
        // posted.
        if (ContextCompat.checkSelfPermission(
                service, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            notificationManagerCompat.notify(notificationId, builder.build())
        }
    }
}
