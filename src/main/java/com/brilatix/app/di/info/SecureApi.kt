package com.brilatix.app.di.info

import android.content.Context

/** The app's secret store, a native library of the product's build that this checkout lacks: it holds no asset id here. */
object SecureApi {

    fun getAssetId(context: Context): String = ""
}
