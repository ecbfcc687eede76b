package com.brilatix.app.data.userinfo.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brilatix.app.data.userinfo.database.entities.UserData
import com.brilatix.app.data.userinfo.database.entities.UserInfoDb

/** The String and UserData reads give null when no user is stored, whatever their declared type. */
@Dao
interface UserInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUserInfo(userInfo: UserInfoDb)

    @Query("SELECT * FROM user_info")
    fun getUserInfo(): UserInfoDb?

    @Query("SELECT defaultBuildingUuid FROM user_info")
    fun getDefaultBuildingUuid(): String

    /** The backend names one building per user, so the primary building is the default one. */
    @Query("SELECT defaultBuildingUuid FROM user_info")
    fun getPrimaryBuildingUuid(): String

    @Query("UPDATE user_info SET defaultBuildingUuid = :buildingUuid")
    fun updateDefaultBuildingUuid(buildingUuid: String)

    @Query("SELECT defaultBuildingUuid AS buildingUuid FROM user_info")
    fun getUserData(): UserData
}
