package com.brilatix.app.data.rkstorage.repositories

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.brilatix.services.RKStorageRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * Reads what the app's React Native version left in AsyncStorage: the "RKStorage" database, whose
 * catalystLocalStorage table holds key/value rows.
 */
class RKStorageRepositoryImpl @Inject constructor(private val context: Context) : RKStorageRepository {

    override suspend fun getAuthToken(): String? = withContext(Dispatchers.IO) {
        val file = context.getDatabasePath("RKStorage")
        if (!file.exists()) return@withContext null
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT value FROM catalystLocalStorage WHERE key = ?", arrayOf("@Token")).use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0) else null
            }
        }
    }
}
