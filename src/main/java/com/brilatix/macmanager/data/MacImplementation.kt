package com.brilatix.macmanager.data

/** The access SDK a building's mobile access runs on, as the backend names it ("macImplementation"). */
enum class MacImplementation(val implementation: String) {
    HID("hid"),
    OPENPATH("openpath"),
    STID("stid");

    companion object {
        /** Anything else, or nothing stored, is HID. */
        fun from(implementation: String?): MacImplementation =
            values().firstOrNull { it.implementation.equals(implementation, true) } ?: HID
    }
}
