/*
 * Counts active notifications per posting package, skipping ongoing ones, and broadcasts the
 * counts as a HashMap extra in an intent limited to this app's own package. Connecting, each post
 * and each removal trigger a fresh recount; disconnecting sends an empty map. The companion keeps
 * the connected instance so other code can ask for a recount. It asks the system to rebind only
 * when no instance is connected and the package is listed as an enabled listener.
 */
package com.dalmevik.app.service

import android.app.Notification
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.service.notification.StatusBarNotification

class NotificationListenerService : android.service.notification.NotificationListenerService() {

    companion object {
        const val ACTION_NOTIFICATION_UPDATE = "com.dalmevik.app.NOTIFICATION_UPDATE"
        const val EXTRA_COUNTS = "extra_counts"

        /**
         * Set only between onListenerConnected and onListenerDisconnected; while it is null,
         * requestUpdate does nothing.
         */
        private var instance: NotificationListenerService? = null

        fun requestUpdate() {
            instance?.broadcastUpdate()
        }

        fun requestRebindIfNeeded(context: Context) {
            if (instance != null) return
            val flat = Settings.Secure.getString(
                context.contentResolver, "enabled_notification_listeners"
            )
            // The setting is one flat string of component names, so a substring match on the
            // package name is enough here.
            if (flat?.contains(context.packageName) == true) {
                android.service.notification.NotificationListenerService.requestRebind(
                    ComponentName(context, NotificationListenerService::class.java)
                )
            }
        }
    }

    override fun onListenerConnected() {
        instance = this
        broadcastUpdate()
    }

    override fun onListenerDisconnected() {
        instance = null
        broadcastUpdate(empty = true)
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        broadcastUpdate()
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification) {
        broadcastUpdate()
    }

    private fun broadcastUpdate(empty: Boolean = false) {
        val counts = mutableMapOf<String, Int>()
        if (!empty) {
            try {
                // Any exception while reading is swallowed, so the broadcast still goes out with
                // whatever was counted before it.
                val active = activeNotifications ?: emptyArray()
                for (n in active) {
                    if (isOngoing(n)) continue
                    val pkg = n.packageName
                    counts[pkg] = (counts[pkg] ?: 0) + 1
                }
            } catch (_: Exception) {}
        }

        val intent = Intent(ACTION_NOTIFICATION_UPDATE).apply {
            setPackage(packageName)
            putExtra(EXTRA_COUNTS, HashMap(counts))
        }
        sendBroadcast(intent)
    }

    private fun isOngoing(sbn: StatusBarNotification): Boolean =
        (sbn.notification.flags and Notification.FLAG_ONGOING_EVENT) != 0
}
