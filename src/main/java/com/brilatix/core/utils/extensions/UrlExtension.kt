package com.brilatix.core.utils.extensions

fun String?.insertBuildingUuid(buildingUuid: String): String? = this?.replace("{buildingUuid}", buildingUuid)

fun String?.insertCategoryUuid(categoryUuid: String): String? = this?.replace("{categoryUuid}", categoryUuid)
