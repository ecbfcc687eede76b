package com.ixtarex.stidcontroller.services

import com.google.gson.annotations.SerializedName
import com.ixtarex.stidcontroller.entities.UUIDResponseEntity
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Stand-in for the STid controller's service (the STid SDK is not served): the UUID under which the phone's vCard is
 * downloaded, asked of the app's backend.
 */
interface StidApiService {

    @GET("stid/uuid")
    fun getUUIDV3(
        @Query("latitude") latitude: String?,
        @Query("longitude") longitude: String?,
        @Query("generation_id") generationId: String?,
        @Query("timestamp") timestamp: String?
    ): Single<UUIDResponse>

    data class UUIDResponse(@SerializedName("uuid") val uuid: String?, @SerializedName("server_name") val serverName: String?) {
        fun toDomainEntity() = UUIDResponseEntity(uuid, serverName)
    }
}
