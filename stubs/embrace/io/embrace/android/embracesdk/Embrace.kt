// Stand-in for the Embrace SDK (not on Maven Central): only the members the app calls, doing nothing.
package io.embrace.android.embracesdk

class Embrace private constructor() {

    fun endAppStartup() = Unit

    fun logInfo(message: String, properties: Map<String, Any>?) = Unit

    fun logWarning(message: String, properties: Map<String, Any>?, allowScreenshot: Boolean, javaScriptStack: String?) = Unit

    fun logError(error: Throwable) = Unit

    fun setUserIdentifier(userId: String?) = Unit

    fun setUserEmail(email: String?) = Unit

    fun setUsername(username: String?) = Unit

    fun addSessionProperty(key: String, value: String, permanent: Boolean): Boolean = true

    companion object {
        private val instance = Embrace()

        @JvmStatic
        fun getInstance(): Embrace = instance
    }
}
