package com.brilatix.orderahead.entities.vendor

import com.brilatix.orderahead.entities.menuitem.DisplayInfoEntity
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A vendor taking orders: the company behind it, its menus and the currency of its prices. */
data class VendorEntity(
    val uuid: String?,
    @SerializedName("company_uuid") val companyUuid: String?,
    @SerializedName("menu_ids") val menuIds: List<String>?,
    @SerializedName("display_info") val displayInfo: DisplayInfoEntity?,
    val currency: String?
) : Serializable
