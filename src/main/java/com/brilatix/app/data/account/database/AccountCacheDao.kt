/*
 * Stores any value as a Gson JSON row under a string key, and offers a cache-then-network Flow
 * over those rows. get and put convert between objects and the json column through one shared Gson
 * instance. cachedThenRemote reads the cached value and emits it. It then calls fetch, stores a
 * successful result under the same key and emits that.
 */
package com.brilatix.app.data.account.database

import androidx.room.ColumnInfo
import androidx.room.Dao
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.PrimaryKey
import androidx.room.Query
import com.brilatix.core.data.repository.Resource
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** One cached response, as JSON, under a key such as "utility_buttons/<building uuid>". */
@Entity(tableName = "account_cache")
data class AccountCacheDb(@PrimaryKey val key: String, @ColumnInfo(name = "json") val json: String)

@Dao
abstract class AccountCacheDao {

    @Query("SELECT json FROM account_cache WHERE `key` = :key")
    abstract fun getJson(key: String): String?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(row: AccountCacheDb): Long

    /**
     * Returns null when no row has the key. The TypeToken keeps generic element types, such as
     * List<T>, that a plain class would lose.
     */
    fun <T> get(key: String, type: TypeToken<T>): T? = getJson(key)?.let { gson.fromJson(it, type.type) }

    /**
     * Because of REPLACE, a second put under the same key overwrites the earlier JSON.
     */
    fun put(key: String, value: Any): Long = insert(AccountCacheDb(key, gson.toJson(value)))

    /** The cached value as LOADING, then the fetched one (cached under the key) or the error with the cached value. */
    fun <T : Any> cachedThenRemote(key: String, type: TypeToken<T>, fetch: suspend () -> T): Flow<Resource<T>> = flow {
        // The DAO calls block. flowOn(Dispatchers.IO) below moves them, and fetch, off the
        // collector's thread. On a first run cached is null.
        val cached = get(key, type)
        emit(Resource.loading(cached))
        emit(try {
            // A fetch that throws skips put, so the cache keeps its old value and the error item
            // carries that value.
            Resource.success(fetch().also { put(key, it) })
        } catch (error: Exception) {
            Resource.error(error, cached)
        })
    }.flowOn(Dispatchers.IO)

    private companion object {
        val gson = Gson()
    }
}
