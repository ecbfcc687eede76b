/*
 * Room row for one content item in a category. The key pairs the item uuid with the category uuid,
 * so one item can appear under several categories.
 */
package com.brilatix.app.data.homecontent.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.brilatix.app.data.homecontent.entities.CategoryInfo

@Entity(tableName = "home_content", primaryKeys = ["uuid", "category_uuid"])
class HomeContentDb(
    @ColumnInfo(name = "uuid") val uuid: String,
    @ColumnInfo(name = "category_uuid") val categoryUuid: String,
    @ColumnInfo(name = "building_uuid") val buildingUuid: String,
    @ColumnInfo(name = "content") val content: CategoryInfo,
    @ColumnInfo(name = "sort_index") val index: Long
) {
    /**
     * The full CategoryInfo is kept in content, so the domain entity is rebuilt from it alone.
     * building_uuid and sort_index play no part.
     */
    fun toEntity() = content.toEntity()
}
