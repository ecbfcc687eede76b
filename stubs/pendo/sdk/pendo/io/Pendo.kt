// Stand-in for the Pendo SDK (not on Maven Central): only the members the app calls, doing nothing.
package sdk.pendo.io

object Pendo {
    @JvmStatic
    fun track(event: String, properties: Map<String, Any>?) = Unit

    @JvmStatic
    fun startSession(visitorId: String?, accountId: String?, visitorData: Map<String, Any?>?, accountData: Map<String, Any?>?) = Unit
}
