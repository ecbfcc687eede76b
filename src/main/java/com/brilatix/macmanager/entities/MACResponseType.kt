/*
 * Report kinds; openDoor emits OPENPATH_READERS_IN_RANGE when opened, else OPENPATH_READER_FAIL.
 */
package com.brilatix.macmanager.entities

enum class MACResponseType {
    IS_SETUP,
    ACTIVE_CREDENTIALS,
    OPENPATH_READERS_IN_RANGE,
    OPENPATH_READER_FAIL,
    FATAL_ERROR
}
