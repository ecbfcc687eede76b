/*
 * Row shape for UserInfoDao.getUserData, which aliases defaultBuildingUuid to buildingUuid.
 */
package com.brilatix.app.data.userinfo.database.entities

data class UserData(val buildingUuid: String?)
