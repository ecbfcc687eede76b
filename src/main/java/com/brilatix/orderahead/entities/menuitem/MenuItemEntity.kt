package com.brilatix.orderahead.entities.menuitem

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** An item of a vendor's menu; its price is in the vendor's currency, in cents. */
data class MenuItemEntity(
    val uuid: String?,
    @SerializedName("display_info") val displayInfo: DisplayInfoEntity?,
    val price: Int?
) : Serializable
