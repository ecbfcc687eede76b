package com.brilatix.core.utils.extensions

import android.net.Uri

fun String?.insertBuildingUuid(buildingUuid: String): String? = this?.replace("{buildingUuid}", buildingUuid)

fun String?.insertCategoryUuid(categoryUuid: String): String? = this?.replace("{categoryUuid}", categoryUuid)

/** A PDF's address in an online viewer, which a web view shows as a page. */
fun String.linkForPdf(): String = "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(this)
