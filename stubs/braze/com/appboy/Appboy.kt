// Stand-in for the Braze (Appboy) SDK: Braze 25 on Maven Central no longer holds com.appboy. Keeps the identified user.
package com.appboy

import android.content.Context

class Appboy private constructor() {

    var currentUser: AppboyUser? = null
        private set

    fun changeUser(userId: String) {
        if (currentUser?.userId != userId) currentUser = AppboyUser(userId)
    }

    class AppboyUser(val userId: String) {
        val attributes = mutableMapOf<String, Any?>()

        /**
         * Returns true only on replacing a non-null value; in Braze, true means the set succeeded.
         */
        fun setFirstName(firstName: String?) = attributes.put("first_name", firstName) != null

        fun setLastName(lastName: String?) = attributes.put("last_name", lastName) != null

        fun setEmail(email: String?) = attributes.put("email", email) != null

        fun setCustomUserAttribute(key: String, value: Any?) = attributes.put(key, value) != null
    }

    companion object {
        private val instance = Appboy()

        @JvmStatic
        fun getInstance(context: Context): Appboy = instance
    }
}
