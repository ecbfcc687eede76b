// Stand-in for Braze's push service: a Braze push is Braze's own to show, and there is no Braze service here.
package com.appboy

import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import timber.log.Timber

open class AppboyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (BrazeFirebaseMessagingService.isBrazePushNotification(remoteMessage)) Timber.i("Braze push left to Braze")
    }
}
