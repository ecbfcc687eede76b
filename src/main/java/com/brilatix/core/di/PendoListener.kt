package com.brilatix.core.di

/** Starts a Pendo session: the visitor (null for an anonymous one) with the app's and the account's data. */
interface PendoListener {

    fun initPendo(visitorId: String?, appData: Map<String, Any?>, accountData: Map<String, Any?>)
}
