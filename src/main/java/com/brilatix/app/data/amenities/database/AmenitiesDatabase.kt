/*
 * Provides one shared Room database for amenity categories and amenities, reached through a single
 * DAO. getInstance builds it on first use and hands every later caller that same object.
 */
package com.brilatix.app.data.amenities.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.TypeConverters
import com.brilatix.app.data.amenities.database.dao.AmenityDao
import com.brilatix.app.data.amenities.database.entities.AmenityCategoryDb
import com.brilatix.app.data.amenities.database.entities.AmenityDb
import com.brilatix.core.data.database.BaseConverters
import com.brilatix.core.data.database.BaseRoomDatabase

@Database(
    entities = [AmenityCategoryDb::class, AmenityDb::class],
    version = 1659553436,
    exportSchema = false
)
@TypeConverters(
    BaseConverters::class
)
abstract class AmenitiesDatabase : BaseRoomDatabase() {

    abstract fun amenityDao(): AmenityDao

    companion object {
        @Volatile
        private var INSTANCE: AmenitiesDatabase? = null

        /**
         * The first check reads the volatile field without a lock. Only when it is null does a
         * thread lock and check again, so threads racing at start still build one database. The
         * application context keeps the instance from holding an Activity.
         */
        fun getInstance(context: Context) =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room
                    .databaseBuilder(
                        context.applicationContext,
                        AmenitiesDatabase::class.java,
                        AmenitiesDatabase::class.java.simpleName
                    )
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { INSTANCE = it }
            }
    }
}
