/*
 * Room row whose columns are the embedded UserInfo fields. row defaults to 0, so an insert that
 * leaves it out overwrites the stored user under REPLACE.
 */
package com.brilatix.app.data.userinfo.database.entities

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.brilatix.app.data.userinfo.entities.UserInfo

/** The signed-in user, kept in a single row. */
@Entity(tableName = "user_info")
data class UserInfoDb(
    @Embedded val user: UserInfo,
    @PrimaryKey val row: Int = 0
) {

    val uuid: String? get() = user.uuid

    fun toDataEntity() = user
}
