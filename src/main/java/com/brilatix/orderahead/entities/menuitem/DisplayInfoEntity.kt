package com.brilatix.orderahead.entities.menuitem

import java.io.Serializable

/** What a vendor or menu item shows: its title, descriptions and images. */
data class DisplayInfoEntity(
    val title: String?,
    val description1: String?,
    val description2: String?,
    val image1: String?,
    val image2: String?
) : Serializable
