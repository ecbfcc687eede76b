package com.kastle.kastlecontroller

/** Stand-in for the Kastle SDK's controller interface (the SDK is not served): readers in range, unlock, log-out. */
interface KastleInterface {

    /** Reports the readers in range now, and again after each unlock, until unregistered. */
    fun registerReader(listener: (ArrayList<KastleReaderModel>) -> Unit)

    fun unregisterReader()

    /** Opens the nearest reader's door; false when no reader is in range. */
    fun unlockDoor(): Boolean

    fun logout()
}
