package com.norvevik.mobileaccesscore

/**
 * Stand-in for the door readers that the access SDKs reach over Bluetooth LE and NFC, which this machine lacks. What
 * the reader does is a setting, the system property `brilatix.reader`, or a test's own call to [set]:
 * `opens` (the default): a reader in range opens for any card; `out-of-range`: the reader answers "Reader not in
 * range"; `none`: no reader, so no answer at all.
 */
object AccessReader {

    enum class Mode { OPENS, OUT_OF_RANGE, NONE }

    const val NOT_IN_RANGE = "Reader not in range"

    @Volatile
    var mode: Mode = fromSetting(System.getProperty("brilatix.reader"))
        private set

    /** Whether the SDK is scanning for readers. */
    @Volatile
    var scanning = false
        private set

    /** The cards that readers were asked to open for, latest last. */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    fun set(mode: Mode) {
        this.mode = mode
    }

    fun startScanning() {
        scanning = true
    }

    fun stopScanning() {
        scanning = false
    }

    /** Asks the reader in range to open for the card: answer(opened, what the reader says); no reader, no answer. */
    fun unlock(cardNumber: String, answer: (opened: Boolean, status: String) -> Unit) {
        requests += cardNumber
        when (mode) {
            Mode.OPENS -> answer(true, "Door opened for $cardNumber")
            Mode.OUT_OF_RANGE -> answer(false, NOT_IN_RANGE)
            Mode.NONE -> Unit
        }
    }

    private fun fromSetting(value: String?): Mode = when (value) {
        "out-of-range" -> Mode.OUT_OF_RANGE
        "none" -> Mode.NONE
        else -> Mode.OPENS
    }
}
