package com.brilatix.miniappsdk.di

import okhttp3.Interceptor

/** How the mini-app SDK reaches the host's app proxy. */
interface ProxyApiServiceInfoProvider {
    val isDebug: Boolean
    val baseUrl: String
    val moshiAdapters: List<Any>
    val interceptors: List<Interceptor>
}
