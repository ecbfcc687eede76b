package com.kastle.kastlecontroller

import android.os.Handler
import android.os.Looper

/**
 * Stand-in for the Kastle SDK, which reaches the readers over Bluetooth: this machine has none. The readers in range
 * are a setting, the system property `brilatix.kastle.readers` (reader ids separated by commas, none by default), or
 * a test's own call to [readersInRange]. An unlock opens the first reader's door. Like the radio, it answers
 * later, on the main thread.
 */
class KastleSdk : KastleInterface {

    private var listener: ((ArrayList<KastleReaderModel>) -> Unit)? = null

    /** Whether a user is signed in to the SDK. */
    var signedIn = true
        private set

    override fun registerReader(listener: (ArrayList<KastleReaderModel>) -> Unit) {
        this.listener = listener
        signedIn = true
        report(null)
    }

    override fun unregisterReader() {
        listener = null
    }

    override fun unlockDoor(): Boolean {
        val reader = readersInRange.firstOrNull() ?: return false
        report(reader)
        return true
    }

    override fun logout() {
        unregisterReader()
        signedIn = false
    }

    private fun report(opened: Int?) {
        val readers = ArrayList(readersInRange.map { KastleReaderModel(it, it == opened) })
        Handler(Looper.getMainLooper()).post { listener?.invoke(readers) }
    }

    companion object {
        @Volatile
        var readersInRange: List<Int> = System.getProperty("brilatix.kastle.readers").orEmpty()
            .split(",").mapNotNull { it.trim().toIntOrNull() }
    }
}
