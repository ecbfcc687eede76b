/*
 * Room row for a building's promoted article. building_uuid is the primary key, so each building
 * holds one row. The article is kept as JSON through the CategoryInfo converter.
 */
package com.brilatix.app.data.homecontent.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.brilatix.app.data.homecontent.entities.CategoryInfo

@Entity(tableName = "promoted_article")
class DBPromotedArticle(
    @PrimaryKey @ColumnInfo(name = "building_uuid") val buildingUuid: String,
    @ColumnInfo(name = "article_name") val articleName: String,
    @ColumnInfo(name = "article_interval_time_seconds") val articleIntervalTimeSeconds: Int,
    @ColumnInfo(name = "article") val article: CategoryInfo?
)
