package com.brilatix.services

import com.brilatix.core.data.repository.Resource
import com.brilatix.entities.userinfo.UserInfoEntity
import io.reactivex.Observable
import io.reactivex.Single

interface UserInfoRepository {

    fun loadUserInfo(): Observable<Resource<UserInfoEntity>>

    fun loadCachedUserInfo(): Single<UserInfoEntity>

    fun getAuthToken(): String?

    fun clearUserInfo()
}
