package com.brilatix.orderahead.entities.address

import java.io.Serializable

/** A delivery address of the user; a building's own address carries the building's uuid. */
data class AddressEntity(
    val id: Long?,
    val uuid: String?,
    val name: String?,
    val address: String?
) : Serializable
