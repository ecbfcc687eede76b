/*
 * Room database with the single account_cache table that AccountCacheDao reads and writes.
 */
package com.brilatix.app.data.account.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import com.brilatix.core.data.database.BaseRoomDatabase

/** Caches the signed-in user's account data: utility buttons, wallet, payment cards, companies. */
@Database(entities = [AccountCacheDb::class], exportSchema = false, version = 1)
abstract class AccountDatabase : BaseRoomDatabase() {

    abstract fun accountCacheDao(): AccountCacheDao

    companion object {
        /**
         * Uses the application context so the database does not hold an activity. On a schema
         * version change, Room drops and rebuilds the tables, and every cached row is lost.
         */
        fun create(context: Context): AccountDatabase =
            Room.databaseBuilder(context.applicationContext, AccountDatabase::class.java, "account")
                .fallbackToDestructiveMigration()
                .build()
    }
}
