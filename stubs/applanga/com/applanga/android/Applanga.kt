package com.applanga.android

import android.content.Context

/** Stand-in for the Applanga SDK (not on Maven Central): texts come from the app's own resources. */
object Applanga {

    @JvmStatic
    fun getStringNoDefaultValue(context: Context, id: Int): String = context.getString(id)
}
