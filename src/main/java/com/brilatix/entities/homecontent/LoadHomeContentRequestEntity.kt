package com.brilatix.entities.homecontent

/**
 * The request URLs may hold the placeholders {buildingUuid} and {categoryUuid}.
 */
data class LoadHomeContentRequestEntity(
    val buildingUuid: String,
    val categoriesRequestUrl: String?,
    val categoryType: CategoryTypeEntity?,
    val categoriesLimit: Int?,
    val categoriesOffset: Int?,
    val contentRequestUrl: String?,
    val contentLimit: Int?,
    val contentOffset: Int?
)
