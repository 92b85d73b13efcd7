package notifications

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * The app's view of its notifications: the system manager that holds those shown, and whether the
 * user lets the app post any.
 */
class NotificationHelper(context: Context) {

    val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    companion object {
        /**
         * False when notifications are off for the app, including POST_NOTIFICATIONS not granted
         * from API 33.
         */
        @JvmStatic
        fun isEnabled(context: Context): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
    }
}
