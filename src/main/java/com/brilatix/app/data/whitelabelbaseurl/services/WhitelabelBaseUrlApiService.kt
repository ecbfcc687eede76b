/*
 * Retrofit request for this build's base URL, which WhitelabelBaseUrlRepositoryImpl saves to
 * shared preferences.
 */
package com.brilatix.app.data.whitelabelbaseurl.services

import com.brilatix.app.data.whitelabelbaseurl.entities.WhitelabelBaseUrlResponse
import io.reactivex.Single
import retrofit2.http.GET

interface WhitelabelBaseUrlApiService {

    @GET("whitelabel/base-url")
    fun getBaseUrl(): Single<WhitelabelBaseUrlResponse>
}
