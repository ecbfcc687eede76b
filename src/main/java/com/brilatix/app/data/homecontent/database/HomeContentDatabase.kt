package com.brilatix.app.data.homecontent.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.brilatix.app.data.homecontent.database.dao.HomeContentDao
import com.brilatix.app.data.homecontent.database.dao.HomeScreenContentDao
import com.brilatix.app.data.homecontent.database.dao.HomeScreenSpotlightContentDao
import com.brilatix.app.data.homecontent.database.dao.PromotedArticlesDao
import com.brilatix.app.data.homecontent.database.entities.DBPromotedArticle
import com.brilatix.app.data.homecontent.database.entities.HomeCategoryDb
import com.brilatix.app.data.homecontent.database.entities.HomeContentDb
import com.brilatix.app.data.homecontent.database.entities.HomeScreenCategoryDb

@Database(
    entities = [HomeScreenCategoryDb::class, HomeCategoryDb::class, HomeContentDb::class, DBPromotedArticle::class],
    exportSchema = false,
    version = 1
)
@TypeConverters(HomeContentConverters::class)
abstract class HomeContentDatabase : RoomDatabase() {

    abstract fun homeScreenContentDao(): HomeScreenContentDao

    abstract fun homeScreenSpotlightContentDao(): HomeScreenSpotlightContentDao

    abstract fun homeContentDao(): HomeContentDao

    abstract fun promotedArticlesDao(): PromotedArticlesDao
}
