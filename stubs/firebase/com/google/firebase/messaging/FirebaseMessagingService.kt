// Stand-in for Firebase Cloud Messaging's service (not served at the versions tried): there is no push service here,
// so the message and the new token are handed to it by whoever plays that part (a test, or AppStart's -Dpush).
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {

    open fun onMessageReceived(remoteMessage: RemoteMessage) = Unit

    open fun onNewToken(token: String) = Unit

    override fun onBind(intent: Intent?): IBinder? = null
}
