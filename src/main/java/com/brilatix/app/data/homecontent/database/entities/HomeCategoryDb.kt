/*
 * Room row for one home category, keyed by uuid alone and ordered within a building by sort_index.
 */
package com.brilatix.app.data.homecontent.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.brilatix.entities.homecontent.CategoryDataEntity

@Entity(tableName = "home_category")
class HomeCategoryDb(
    @PrimaryKey @ColumnInfo(name = "uuid") val uuid: String,
    @ColumnInfo(name = "building_uuid") val buildingUuid: String,
    @ColumnInfo(name = "name") val name: String?,
    @ColumnInfo(name = "type") val type: String?,
    @ColumnInfo(name = "sort_index") val index: Long
) {
    /**
     * Contents are passed as null because this row holds none. They live in home_content rows.
     */
    fun toEntity() = CategoryDataEntity(uuid, name, null)
}
