/*
 * Retrofit endpoints for office attendance, reading lookups, agreements, policy text, a day's
 * requests and capacity, and posting a new request. Each returns an RxJava Single that makes its
 * HTTP call when subscribed and emits one parsed body or an error.
 */
package com.brilatix.app.data.officecapacity.services

import com.brilatix.app.data.officecapacity.entities.AddOfficeRequestBody
import com.brilatix.app.data.officecapacity.entities.OfficeAgreement
import com.brilatix.app.data.officecapacity.entities.OfficeApprovalStatus
import com.brilatix.app.data.officecapacity.entities.OfficeRequest
import com.brilatix.miniappsdk.data.api.entities.AttendanceRequestPriority
import com.brilatix.miniappsdk.data.api.entities.AttendanceRequestsMetadata
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface OfficeCapacityApiService {

    @GET("attendance/office-approval-statuses")
    fun getAttendanceOfficeApprovalStatuses(): Single<List<OfficeApprovalStatus>>

    @GET("attendance/office-requests")
    fun getAttendanceOfficeRequests(
        @Query("date") date: String,
        @Query("user_uuid") userUuid: String?,
        @Query("company_uuid") companyUuid: String?,
        @Query("building_uuid") buildingUuid: String?
    ): Single<List<OfficeRequest>>

    @GET("attendance/office-priorities")
    fun getAttendanceOfficePriorities(): Single<List<AttendanceRequestPriority>>

    @GET("attendance/office-requests/metadata")
    fun getAttendanceOfficeRequestsMetadata(
        @Query("date") date: String,
        @Query("company_uuid") companyUuid: String?,
        @Query("building_uuid") buildingUuid: String?
    ): Single<AttendanceRequestsMetadata>

    /**
     * Answers with the created request in the same OfficeRequest form as the list.
     */
    @POST("attendance/office-requests")
    fun addAttendanceOfficeRequest(@Body body: AddOfficeRequestBody): Single<OfficeRequest>

    @GET("attendance/office-agreements")
    fun getAttendanceOfficeAgreements(@Query("company_uuid") companyUuid: String): Single<List<OfficeAgreement>>

    @GET("attendance/policy-description")
    fun getPolicyDescription(@Query("building_id") buildingId: Long): Single<OfficeAgreement>

    /**
     * Parses into the same AttendanceRequestsMetadata type as the metadata call, but is keyed by a
     * numeric building_id rather than building_uuid.
     */
    @GET("attendance/office-capacity")
    fun getOfficeCapacity(
        @Query("building_id") buildingId: Long,
        @Query("date") date: String
    ): Single<AttendanceRequestsMetadata>
}
