/*
 * Room database for the user_info table, whose role lists pass through RolesConverter.
 */
package com.brilatix.app.data.userinfo.database

import androidx.room.Database
import androidx.room.TypeConverters
import com.brilatix.app.data.userinfo.database.dao.UserInfoDao
import com.brilatix.app.data.userinfo.database.entities.UserInfoDb
import com.brilatix.core.data.database.BaseRoomDatabase

/**
 * UserInfoModule builds this with fallbackToDestructiveMigration and no migrations, so raising the
 * version drops the stored user.
 */
@Database(entities = [UserInfoDb::class], exportSchema = false, version = 2)
@TypeConverters(RolesConverter::class)
abstract class UserInfoDatabase : BaseRoomDatabase() {

    abstract fun userInfoDao(): UserInfoDao
}
