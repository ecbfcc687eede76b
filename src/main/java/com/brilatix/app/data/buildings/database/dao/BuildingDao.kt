/*
 * Room access to cached buildings and their shuttle and secondary-content link rows. Inserts
 * replace any row with the same key, and one flag marks the selected building.
 */
package com.brilatix.app.data.buildings.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.brilatix.app.data.buildings.database.entities.BuildingDb
import com.brilatix.app.data.buildings.database.entities.BuildingWithShuttleLinks
import com.brilatix.app.data.buildings.database.entities.SecondaryContentDb
import com.brilatix.app.data.buildings.database.entities.ShuttleJsonDb

@Dao
interface BuildingDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBuildings(buildings: Array<BuildingDb>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertShuttleJsonLink(link: ShuttleJsonDb)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSecondaryContentLink(link: SecondaryContentDb)

    @Transaction
    @Query("SELECT * FROM buildings")
    fun getBuildingWithShuttleLinks(): List<BuildingWithShuttleLinks>

    @Query("SELECT * FROM buildings")
    fun getBuildings(): List<BuildingDb>

    /** Room returns null when no row matches, whatever the declared type. */
    @Query("SELECT * FROM buildings WHERE uuid = :uuid")
    fun getBuilding(uuid: String): BuildingDb

    /**
     * Unlike getBuilding, no match gives an empty list. A null uuid also matches nothing, because
     * uuid = NULL is never true in SQL.
     */
    @Query("SELECT * FROM buildings WHERE uuid = :uuid")
    fun getBuildingsByUuid(uuid: String?): List<BuildingDb>

    /**
     * One statement sets selected to 1 for the matching uuid and 0 for every other row, so at most
     * one building is selected. An unknown uuid clears them all.
     */
    @Query("UPDATE buildings SET selected = (uuid = :uuid)")
    fun selectBuilding(uuid: String)

    @Query("UPDATE buildings SET selected = 0")
    fun deleteAllSelectedBuilding()
}
