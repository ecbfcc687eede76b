/*
 * Retrofit endpoints for the signed-in user's record: read it, update it, upload a profile picture
 * and register device tokens. The three calls that read or change the user answer with the full
 * UserInfo.
 */
package com.brilatix.app.data.userinfo.services

import com.brilatix.app.data.userinfo.entities.UserInfo
import com.brilatix.app.data.userinfo.entities.UserUpdate
import com.brilatix.entities.userinfo.DeviceTokensRequestEntity
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part

interface UserInfoApiService {

    @GET("user")
    fun getUserInfo(): Single<UserInfo>

    /**
     * Headers from the caller are added to this request only.
     */
    @PUT("user")
    fun updateUserProfile(@Body userUpdate: UserUpdate, @HeaderMap headers: Map<String, String>): Single<UserInfo>

    @Multipart
    @POST("user/profile-picture")
    fun uploadProfilePicture(@Part part: MultipartBody.Part): Single<UserInfo>

    @POST("user/device-tokens")
    fun sendDeviceTokens(@Body deviceTokens: DeviceTokensRequestEntity): Completable
}
