/*
 * Wraps each OrderAheadApiService call so the HTTP work runs on the RxJava io scheduler and its
 * result or error arrives on Android's main thread. The menu response is reshaped on the way. No
 * request is made until a caller subscribes, and each new subscription makes a new request.
 */
package com.brilatix.orderahead.data.repositories

import com.brilatix.orderahead.data.entities.company.CompanyType
import com.brilatix.orderahead.data.services.OrderAheadApiService
import com.brilatix.orderahead.entities.company.CompaniesResponseEntity
import com.brilatix.orderahead.services.OrderAheadRepository
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class OrderAheadRepositoryImpl @Inject constructor(private val service: OrderAheadApiService) : OrderAheadRepository {

    override fun getCompanies(companyType: CompanyType) = service.getCompanies(companyType.typeName).onMainThread()

    /**
     * The map only widens the type to nullable to match the interface; the value passes through
     * unchanged.
     */
    override fun getNextPageCompanies(url: String): Single<CompaniesResponseEntity?> =
        service.getNextPageCompanies(url).map<CompaniesResponseEntity?> { it }.onMainThread()

    override fun getCountries() = service.getCountries().onMainThread()

    override fun getAddresses(userUuid: String) = service.getAddresses(userUuid).onMainThread()

    /**
     * Only the items and the name are kept, as a Pair with the items first, e.g. (items, "Lunch").
     */
    override fun getMenu(companyUuid: String?, menuId: String?, categoryId: String?) =
        service.getMenu(companyUuid, menuId, categoryId).map { it.items to it.name }.onMainThread()

    /**
     * The service takes itemId before categoryId, so the order of the arguments changes here.
     */
    override fun getMenuItemDetails(companyUuid: String?, menuId: String?, categoryId: String?, itemId: String?) =
        service.getMenuItemDetails(companyUuid, menuId, itemId, categoryId).onMainThread()

    /**
     * subscribeOn puts the subscription, and so the HTTP call, on io. observeOn then delivers
     * success and error on the main thread.
     */
    private fun <T> Single<T>.onMainThread() = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
