/*
 * Declares one Room database holding home-screen categories, category content, promoted articles,
 * events, universal content and sanitized rich-text tags. It exposes one DAO accessor per table
 * group, and Room generates their implementations.
 */
package com.brilatix.app.data.homecontent.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.brilatix.app.data.homecontent.database.dao.EventsDao
import com.brilatix.app.data.homecontent.database.dao.HomeContentDao
import com.brilatix.app.data.homecontent.database.dao.HomeScreenContentDao
import com.brilatix.app.data.homecontent.database.dao.HomeScreenSpotlightContentDao
import com.brilatix.app.data.homecontent.database.dao.PromotedArticlesDao
import com.brilatix.app.data.homecontent.database.dao.UniversalContentDao
import com.brilatix.app.data.homecontent.database.entities.DBPromotedArticle
import com.brilatix.app.data.homecontent.database.entities.HomeCategoryDb
import com.brilatix.app.data.homecontent.database.entities.HomeContentDb
import com.brilatix.app.data.homecontent.database.entities.HomeScreenCategoryDb
import com.brilatix.app.data.homecontent.entities.Event
import com.brilatix.app.data.homecontent.entities.UniversalContentResponse
import com.brilatix.app.data.richtext.database.dao.SanitizedTagDao
import com.brilatix.app.data.richtext.database.entities.SanitizedTagDb

/**
 * This is schema version 2 with no exported schema. The module builds the database with
 * destructive fallback, so changing the version without a migration drops every cached row instead
 * of failing.
 */
@Database(
    entities = [HomeScreenCategoryDb::class, HomeCategoryDb::class, HomeContentDb::class, DBPromotedArticle::class,
        Event::class, UniversalContentResponse::class, SanitizedTagDb::class],
    exportSchema = false,
    version = 2
)
/**
 * Declared on the database, the converters apply to every entity and DAO in it. That covers the
 * JSON columns for CategoryData, CategoryInfo, Event and offer lists.
 */
@TypeConverters(HomeContentConverters::class)
abstract class HomeContentDatabase : RoomDatabase() {

    abstract fun homeScreenContentDao(): HomeScreenContentDao

    abstract fun homeScreenSpotlightContentDao(): HomeScreenSpotlightContentDao

    abstract fun homeContentDao(): HomeContentDao

    abstract fun promotedArticlesDao(): PromotedArticlesDao

    abstract fun eventsDao(): EventsDao

    abstract fun universalContentDao(): UniversalContentDao

    abstract fun sanitizedTagDao(): SanitizedTagDao
}
