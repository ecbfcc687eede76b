/*
 * Reads one cached event by uuid and saves events, replacing any row with the same primary key.
 */
package com.brilatix.app.data.homecontent.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brilatix.app.data.homecontent.entities.Event

@Dao
interface EventsDao {

    /**
     * Returns null when no event with that uuid is stored.
     */
    @Query("SELECT * FROM event WHERE uuid = :uuid")
    fun getEventById(uuid: String): Event?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveEvent(event: Event): Long
}
