/*
 * Lets Room keep nested home-content objects in text columns. Each converter pair turns a
 * category, a content item, an event or a list of offers into a Moshi JSON string and back. Null
 * passes through unchanged in both directions.
 */
package com.brilatix.app.data.homecontent.database

import androidx.room.TypeConverter
import com.brilatix.app.data.homecontent.entities.CategoryData
import com.brilatix.app.data.homecontent.entities.CategoryInfo
import com.brilatix.app.data.homecontent.entities.Event
import com.brilatix.app.data.homecontent.entities.Offer
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * Stores categories and their content, events and offers as the JSON the backend sends.
 */
class HomeContentConverters {

    /**
     * KotlinJsonAdapterFactory lets Moshi build adapters for Kotlin classes by reflection, using
     * their constructor parameters.
     */
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    /**
     * A List needs a parameterized type, because List::class alone loses the Offer element type.
     * The adapter is therefore built once and reused by both offer converters.
     */
    private val offers = moshi.adapter<List<Offer>>(Types.newParameterizedType(List::class.java, Offer::class.java))

    @TypeConverter
    fun fromCategoryData(value: CategoryData?): String? = value?.let { moshi.adapter(CategoryData::class.java).toJson(it) }

    @TypeConverter
    fun toCategoryData(value: String?): CategoryData? = value?.let { moshi.adapter(CategoryData::class.java).fromJson(it) }

    @TypeConverter
    fun fromCategoryInfo(value: CategoryInfo?): String? = value?.let { moshi.adapter(CategoryInfo::class.java).toJson(it) }

    @TypeConverter
    fun toCategoryInfo(value: String?): CategoryInfo? = value?.let { moshi.adapter(CategoryInfo::class.java).fromJson(it) }

    @TypeConverter
    fun fromEvent(value: Event?): String? = value?.let { moshi.adapter(Event::class.java).toJson(it) }

    @TypeConverter
    fun toEvent(value: String?): Event? = value?.let { moshi.adapter(Event::class.java).fromJson(it) }

    @TypeConverter
    fun fromOffers(value: List<Offer>?): String? = value?.let { offers.toJson(it) }

    /**
     * On malformed JSON, Moshi throws instead of returning null, so a corrupt column fails the
     * read.
     */
    @TypeConverter
    fun toOffers(value: String?): List<Offer>? = value?.let { offers.fromJson(it) }
}
