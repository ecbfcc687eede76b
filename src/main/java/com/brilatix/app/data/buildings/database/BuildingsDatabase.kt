/*
 * Room database holding building rows, shuttle endpoint links and secondary content pages. Callers
 * get one shared instance per process through getInstance and reach the data only through
 * buildingsDao.
 */
package com.brilatix.app.data.buildings.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room

import com.brilatix.app.data.buildings.database.dao.BuildingDao
import com.brilatix.app.data.buildings.database.entities.BuildingDb
import com.brilatix.app.data.buildings.database.entities.SecondaryContentDb
import com.brilatix.app.data.buildings.database.entities.ShuttleJsonDb
import com.brilatix.core.data.database.BaseRoomDatabase

@Database(
    entities = [
        BuildingDb::class,
        ShuttleJsonDb::class,
        SecondaryContentDb::class
    ],
    exportSchema = false,
    version = 1659553436
)
abstract class BuildingsDatabase : BaseRoomDatabase() {

    companion object {
        @Volatile
        private var INSTANCE: BuildingsDatabase? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the database is built, and
         * the second check inside synchronized stops two threads that both saw null from building
         * two databases. Any version change drops and recreates the tables instead of migrating
         * them.
         */
        fun getInstance(context: Context): BuildingsDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    BuildingsDatabase::class.java,
                    BuildingsDatabase::class.java.simpleName
                ).fallbackToDestructiveMigration().build().also {
                    INSTANCE = it
                }
            }
    }

    abstract fun buildingsDao(): BuildingDao
}
