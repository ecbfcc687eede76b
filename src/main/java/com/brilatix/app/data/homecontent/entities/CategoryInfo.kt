package com.brilatix.app.data.homecontent.entities

import com.brilatix.app.data.homecontent.database.entities.HomeContentDb
import com.brilatix.entities.homecontent.CategoryInfoEntity
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Moshi model of one content item, holding a uuid, an article name and an interval in seconds. It
 * converts to the domain entity or to a home_content row.
 */
@JsonClass(generateAdapter = true)
data class CategoryInfo(
    @Json(name = "uuid") val uuid: String?,
    @Json(name = "article_name") val articleName: String?,
    @Json(name = "article_interval_seconds") val articleIntervalSeconds: Int?
) : Serializable {

    fun toEntity() = CategoryInfoEntity(uuid, articleName, articleIntervalSeconds)

    fun toDomainEntity() = toEntity()

    /**
     * A null uuid becomes "". The whole object, not just its uuid, goes into the row's content
     * column.
     */
    fun toDbEntity(buildingUuid: String, categoryUuid: String, index: Long) =
        HomeContentDb(uuid.orEmpty(), categoryUuid, buildingUuid, this, index)
}
