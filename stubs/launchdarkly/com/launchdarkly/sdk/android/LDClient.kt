// Stand-in for LaunchDarkly's Android client (not on Maven Central): every flag answers its default value.
package com.launchdarkly.sdk.android

import android.app.Application

class LDClient private constructor(val mobileKey: String, val contextKey: String, val attributes: Map<String, String>) {

    fun boolVariation(flagKey: String, defaultValue: Boolean): Boolean = defaultValue

    companion object {
        private var instance: LDClient? = null

        @JvmStatic
        fun init(application: Application, mobileKey: String, contextKey: String, attributes: Map<String, String>): LDClient =
            LDClient(mobileKey, contextKey, attributes).also { instance = it }

        @JvmStatic
        fun get(): LDClient? = instance
    }
}
