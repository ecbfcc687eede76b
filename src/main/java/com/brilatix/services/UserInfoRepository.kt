package com.brilatix.services

import com.brilatix.core.data.repository.Resource
import com.brilatix.entities.userinfo.DeviceTokensRequestEntity
import com.brilatix.entities.userinfo.UserInfoEntity
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.MultipartBody

interface UserInfoRepository {

    fun loadUserInfo(): Observable<Resource<UserInfoEntity>>

    fun loadCachedUserInfo(): Single<UserInfoEntity>

    fun getAuthToken(): String?

    fun clearUserInfo()

    /** Stores the picture (a form part) on the user; the user as the backend then has it. */
    fun uploadProfilePicture(part: MultipartBody.Part): Single<UserInfoEntity>

    /** Registers the device's push token with the backend. */
    fun sendDeviceTokens(deviceTokens: DeviceTokensRequestEntity): Completable
}
