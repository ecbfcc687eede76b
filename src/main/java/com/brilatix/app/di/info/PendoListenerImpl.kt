/*
 * Starts a Pendo session whose account id is the account data's company_uuid, null when that key
 * is absent.
 */
package com.brilatix.app.di.info

import com.brilatix.core.di.PendoListener
import sdk.pendo.io.Pendo
import javax.inject.Inject

class PendoListenerImpl @Inject constructor() : PendoListener {

    override fun initPendo(visitorId: String?, appData: Map<String, Any?>, accountData: Map<String, Any?>) {
        Pendo.startSession(visitorId, accountData["company_uuid"] as String?, appData, accountData)
    }
}
