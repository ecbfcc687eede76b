/*
 * Loads companies from the backend and puts every one received into the account cache under a key
 * built from its uuid. getCachedCompanyByUuid can then read a company back without a request. Work
 * runs on the IO scheduler and results arrive on the main thread.
 */
package com.brilatix.app.data.companies.repositories

import com.brilatix.app.data.account.database.AccountCacheDao
import com.brilatix.app.data.companies.services.CompaniesApiService
import com.brilatix.core.data.repository.NoResultException
import com.brilatix.entities.company.CompanyEntity
import com.brilatix.entities.userinfo.UserInfoEntity
import com.brilatix.services.CompaniesRepository
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** Companies fetched here are cached one by one, under their uuid. */
class CompaniesRepositoryImpl @Inject constructor(
    private val service: CompaniesApiService,
    private val cacheDao: AccountCacheDao
) : CompaniesRepository {

    /**
     * A null or blank uuid fails with NoResultException before any request. On success the company
     * is cached before the subscriber sees it, and this write runs on the IO thread because it
     * sits above observeOn.
     */
    override fun getCompanyByUuid(uuid: String?): Single<CompanyEntity> =
        (if (uuid.isNullOrBlank()) Single.error(NoResultException("No company uuid")) else service.getCompany(uuid))
            .doOnSuccess(::save)
            .onMainThread()

    /**
     * fromCallable defers the cache read to subscription. A missing entry becomes
     * NoResultException through onError.
     */
    override fun getCachedCompanyByUuid(uuid: String?): Single<CompanyEntity> =
        Single.fromCallable { cacheDao.get(key(uuid), COMPANY) ?: throw NoResultException("No cached company $uuid") }
            .onMainThread()

    /**
     * Each company in the list is cached separately, one key per uuid.
     */
    override fun getAllCompanies(buildingUuid: String): Single<List<CompanyEntity>> =
        service.getCompanies(buildingUuid)
            .doOnSuccess { companies -> companies.forEach(::save) }
            .onMainThread()

    /**
     * A user without a default building asks for the companies of an empty building uuid.
     */
    override fun loadCompanies(user: UserInfoEntity): Single<List<CompanyEntity>> = getAllCompanies(user.defaultBuildingUuid.orEmpty())

    private fun save(company: CompanyEntity) {
        cacheDao.put(key(company.uuid), company)
    }

    /**
     * For uuid "abc" the key is "company/abc". Reads and writes must build keys the same way.
     */
    private fun key(uuid: String?) = "company/$uuid"

    private fun <T> Single<T>.onMainThread() = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    private companion object {
        // An anonymous TypeToken subclass keeps the generic CompanyEntity type at runtime for the
        // cache read.
        val COMPANY = object : TypeToken<CompanyEntity>() {}
    }
}
