/*
 * Declares the Retrofit endpoints for a building's mobile access. Each is keyed by the building
 * uuid in the path and answered once through a Single, and the nested response classes name their
 * JSON keys for Gson.
 */
package com.brilatix.mobileaccess.data.services

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface MobileAccessApiService {

    /**
     * The response is a bare JSON array of credentials, not an object wrapping it.
     */
    @GET("buildings/{uuid}/credentials")
    fun getCredentials(@Path("uuid") buildingUuid: String): Single<List<CredentialResponse>>

    @GET("buildings/{uuid}/access-rights")
    fun getRights(@Path("uuid") buildingUuid: String): Single<RightsResponse>

    @GET("buildings/{uuid}/card-status")
    fun getCardStatus(@Path("uuid") buildingUuid: String): Single<CardStatusResponse>

    /**
     * A POST with no request body; the building uuid in the path is all it sends.
     */
    @POST("buildings/{uuid}/access-requests")
    fun requestAccess(@Path("uuid") buildingUuid: String): Single<RequestAccessResponse>

    /**
     * Every field is nullable; MobileAccessRepositoryImpl replaces null id and card number with
     * empty strings.
     */
    data class CredentialResponse(@SerializedName("id") val id: String?, @SerializedName("card_number") val cardNumber: String?)

    data class RightsResponse(@SerializedName("role") val role: String?, @SerializedName("doors") val doors: List<String>?)

    data class CardStatusResponse(@SerializedName("state") val state: String?)

    data class RequestAccessResponse(@SerializedName("status") val status: String?, @SerializedName("message") val message: String?)
}
