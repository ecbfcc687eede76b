package com.brilatix.app.data.homecontent.database

import androidx.room.TypeConverter
import com.brilatix.app.data.homecontent.entities.CategoryData
import com.brilatix.app.data.homecontent.entities.CategoryInfo
import com.squareup.moshi.Moshi

/**
 * Stores categories and their content as the JSON the backend sends.
 */
class HomeContentConverters {

    private val moshi = Moshi.Builder().build()

    @TypeConverter
    fun fromCategoryData(value: CategoryData?): String? = value?.let { moshi.adapter(CategoryData::class.java).toJson(it) }

    @TypeConverter
    fun toCategoryData(value: String?): CategoryData? = value?.let { moshi.adapter(CategoryData::class.java).fromJson(it) }

    @TypeConverter
    fun fromCategoryInfo(value: CategoryInfo?): String? = value?.let { moshi.adapter(CategoryInfo::class.java).toJson(it) }

    @TypeConverter
    fun toCategoryInfo(value: String?): CategoryInfo? = value?.let { moshi.adapter(CategoryInfo::class.java).fromJson(it) }
}
