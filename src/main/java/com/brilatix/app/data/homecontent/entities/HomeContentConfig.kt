/*
 * Holds the home screen config as a nullable list of items and maps it to HomeContentConfigEntity.
 * Each item names its content with a ConfigContentNameEntity and carries categories and content as
 * strings.
 */
package com.brilatix.app.data.homecontent.entities

import com.brilatix.entities.homecontent.ConfigContentNameEntity
import com.brilatix.entities.homecontent.config.HomeContentConfigEntity
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeContentConfig(@Json(name = "content") val content: List<HomeContentConfigItem>?) {

    /**
     * A null list stays null instead of becoming empty.
     */
    fun toDomainEntity() = HomeContentConfigEntity(content?.map {
        HomeContentConfigEntity.ConfigContent(it.name, it.categories, it.content)
    })
}

@JsonClass(generateAdapter = true)
data class HomeContentConfigItem(
    @Json(name = "name") val name: ConfigContentNameEntity?,
    @Json(name = "categories") val categories: String?,
    @Json(name = "content") val content: String?
)
