/*
 * Declares Retrofit lookups for one company by uuid and for all companies of a building.
 */
package com.brilatix.app.data.companies.services

import com.brilatix.entities.company.CompanyEntity
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

interface CompaniesApiService {

    @GET("companies/{uuid}")
    fun getCompany(@Path("uuid") uuid: String): Single<CompanyEntity>

    @GET("buildings/{uuid}/companies")
    fun getCompanies(@Path("uuid") buildingUuid: String): Single<List<CompanyEntity>>
}
