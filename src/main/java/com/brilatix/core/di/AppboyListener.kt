package com.brilatix.core.di

import android.content.Context

/** Braze (Appboy): starts it and identifies the user with their traits. */
interface AppboyListener {

    fun initAppboy(context: Context)

    fun sendBrazeIdentify(context: Context, uuid: String, firstName: String?, lastName: String?, email: String?,
                          traits: Map<String, Any?>)
}
