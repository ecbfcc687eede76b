/*
 * Receives Firebase Cloud Messaging events on top of the Braze messaging service. Every message is
 * first passed to the superclass. Messages not recognised as Braze pushes that carry a
 * notification payload are then shown as a local notification, on a channel named from Applanga
 * strings. New registration tokens are sent, with the device's ANDROID_ID, through the user info
 * repository. Both injected fields are filled in onCreate before any callback uses them.
 */
package com.brilatix.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import android.provider.Settings

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.appboy.AppboyFirebaseMessagingService
import com.applanga.android.Applanga
import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.brilatix.R
import com.brilatix.app.HqoApplication
import com.brilatix.entities.userinfo.DeviceTokensRequestEntity
import com.brilatix.services.UserInfoRepository

import javax.inject.Inject

import timber.log.Timber

class CloudMessagingService : AppboyFirebaseMessagingService() {

    @Inject lateinit var notificationManager: NotificationManager
    @Inject lateinit var userInfoRepository: UserInfoRepository

    override fun onCreate() {
        (application as HqoApplication).component.inject(this)

        super.onCreate()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        if (!BrazeFirebaseMessagingService.isBrazePushNotification(remoteMessage)) {
            // Data-only messages have no notification payload and produce nothing here.
            remoteMessage.notification?.let { notification ->
                val notificationBuilder = NotificationCompat.Builder(
                        this,
                        Applanga.getStringNoDefaultValue(resources, R.string.firebase_notifications_channel_id)
                )
                        .setSmallIcon(R.mipmap.ic_notification)
                        .setContentTitle(notification.title)
                        .setContentText(notification.body)

                // Channels exist only from API 26; creating one again with an existing id does not
                // add a duplicate.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val notificationChannel = NotificationChannel(
                            Applanga.getStringNoDefaultValue(resources, R.string.firebase_notifications_channel_id),
                            Applanga.getStringNoDefaultValue(resources, R.string.firebase_notifications_channel_name),
                            NotificationManager.IMPORTANCE_DEFAULT
                    )
                    notificationManager.createNotificationChannel(notificationChannel)
                }

                // A fixed id means each new message replaces the previous one instead of stacking.
                NotificationManagerCompat.from(this)
                        .notify(R.id.firebase_notification, notificationBuilder.build())
            }
        }
    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)

        val entity = DeviceTokensRequestEntity(
                newToken,
                deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        )
        // The result is only logged; a failed upload is not retried and the subscription is not
        // kept.
        userInfoRepository.sendDeviceTokens(entity)
                .subscribe( { Timber.i("OK") }, { Timber.e(it, "Unable to send device tokens") } )
    }
}
