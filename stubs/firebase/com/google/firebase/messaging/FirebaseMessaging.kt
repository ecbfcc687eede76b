// Stand-in for Firebase Cloud Messaging (not served at the versions tried): no push service, so no token.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task

class FirebaseMessaging private constructor() {

    val token: Task<String> get() = Task(null, IllegalStateException("No push service"))

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
