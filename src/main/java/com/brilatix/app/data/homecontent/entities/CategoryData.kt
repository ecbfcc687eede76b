/*
 * Moshi model of a home category with its content items. It converts to the domain entity or to a
 * home_category row.
 */
package com.brilatix.app.data.homecontent.entities

import com.brilatix.app.data.homecontent.database.entities.HomeCategoryDb
import com.brilatix.entities.homecontent.CategoryDataEntity
import com.brilatix.entities.homecontent.CategoryTypeEntity
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class CategoryData(
    @Json(name = "uuid") val uuid: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "contents") val contents: List<CategoryInfo>?
) : Serializable {

    fun toEntity() = CategoryDataEntity(uuid, name, contents?.map { it.toEntity() })

    fun toDomainEntity() = toEntity()

    /**
     * A null uuid becomes "" and a null type becomes a NULL type column. getCategories filters
     * with type IN (...), which never matches NULL, so such rows are not read back.
     */
    fun toDbEntity(buildingUuid: String, type: CategoryTypeEntity?, index: Long) =
        HomeCategoryDb(uuid.orEmpty(), buildingUuid, name, type?.typeName, index)
}
