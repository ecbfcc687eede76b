// Stand-in for Firebase Cloud Messaging's message: its data pairs and, when it has one, its notification payload.
package com.google.firebase.messaging

class RemoteMessage(val data: Map<String, String>, val notification: Notification? = null) {

    class Notification(val title: String?, val body: String?)
}
