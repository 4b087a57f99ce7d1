package app.util.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import ixvelio.app.remove.R

/**
 * Creates the app's notification channel ("IxveLio.notification", where the video-ready
 * notification is posted) when it is built; creating an existing channel changes nothing.
 */
class NotificationChannelHelper(context: Context) {

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                context.getString(R.string.video_enhancer_title),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        }
    }

    companion object {
        const val CHANNEL_ID = "IxveLio.notification"
    }
}
