package com.kastle.kastlecontroller

/** Stand-in for the Kastle SDK's reader in range: its id and whether its door was just opened. */
class KastleReaderModel(private val readerId: Int?, private val doorOpened: Boolean) {

    fun getReaderId(): Int? = readerId

    fun isDoorOpened(): Boolean = doorOpened
}
