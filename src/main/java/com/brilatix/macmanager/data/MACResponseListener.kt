/*
 * Receives access-SDK reports; MACManager passes it successful OpenPath door openings.
 */
package com.brilatix.macmanager.data

import com.brilatix.macmanager.entities.MACResponse

interface MACResponseListener {
    fun onReceived(response: MACResponse)
}
