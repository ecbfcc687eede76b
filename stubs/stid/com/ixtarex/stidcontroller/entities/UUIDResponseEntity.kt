package com.ixtarex.stidcontroller.entities

/** Stand-in for the STid controller's vCard UUID and the server it is downloaded from. */
data class UUIDResponseEntity(val uuid: String?, val serverName: String?)
