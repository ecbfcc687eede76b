// Stand-in for Braze's push check: a Braze push carries the "_ab" flag in its data.
package com.braze.push

import com.google.firebase.messaging.RemoteMessage

object BrazeFirebaseMessagingService {

    @JvmStatic
    fun isBrazePushNotification(remoteMessage: RemoteMessage): Boolean = remoteMessage.data["_ab"] == "true"
}
