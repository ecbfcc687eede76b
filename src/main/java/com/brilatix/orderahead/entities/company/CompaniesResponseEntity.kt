package com.brilatix.orderahead.entities.company

import com.brilatix.orderahead.entities.vendor.VendorEntity
import com.google.gson.annotations.SerializedName

/** A page of vendors; nextPageUrl (relative to "api/", with its query) is null on the last page. */
data class CompaniesResponseEntity(
    val companies: List<VendorEntity>,
    @SerializedName("next_page_url") val nextPageUrl: String?
)
