package com.brilatix.services

import com.brilatix.entities.company.CompanyEntity
import io.reactivex.Single

interface CompaniesRepository {

    fun getCompanyByUuid(uuid: String?): Single<CompanyEntity>

    fun getCachedCompanyByUuid(uuid: String?): Single<CompanyEntity>

    fun getAllCompanies(buildingUuid: String): Single<List<CompanyEntity>>
}
