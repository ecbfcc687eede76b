package com.brilatix.services

import com.brilatix.entities.company.CompanyEntity
import com.brilatix.entities.userinfo.UserInfoEntity
import io.reactivex.Single

interface CompaniesRepository {

    fun getCompanyByUuid(uuid: String?): Single<CompanyEntity>

    fun getCachedCompanyByUuid(uuid: String?): Single<CompanyEntity>

    fun getAllCompanies(buildingUuid: String): Single<List<CompanyEntity>>

    /** The companies of the user's default building, cached as getAllCompanies caches them. */
    fun loadCompanies(user: UserInfoEntity): Single<List<CompanyEntity>>
}
