package com.brilatix.app.data.homecontent.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.brilatix.app.data.homecontent.entities.CategoryData

/**
 * A category as the home screen (spotlight = false) or the spotlight (true) last received it.
 */
@Entity(tableName = "home_screen_category", primaryKeys = ["building_uuid", "category_uuid", "spotlight"])
class HomeScreenCategoryDb(
    @ColumnInfo(name = "building_uuid") val buildingUuid: String,
    @ColumnInfo(name = "category_uuid") val categoryUuid: String,
    @ColumnInfo(name = "spotlight") val spotlight: Boolean,
    @ColumnInfo(name = "category") val category: CategoryData
) {
    fun toCategoryData() = category
}
