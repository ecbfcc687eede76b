/*
 * Implements an RxJava Function that converts one of several input types into a mapped value. Each
 * prebuilt instance fixes classId when it is constructed, and apply switches on that id, casts the
 * input and returns the converted result. The result may be null. The instances hold no state
 * apart from classId, so the singletons can be reused across streams. Callers must pass the input
 * type that matches the instance, or the cast throws ClassCastException.
 */
package com.brilatix.modules.home.presenter

import com.brilatix.app.data.buildings.database.entities.BuildingDb
import com.brilatix.app.data.buildings.entities.Building
import com.brilatix.app.data.companies.entities.CompanyData
import com.brilatix.app.data.homecontent.entities.HomeScreenContentData
import com.brilatix.app.data.homecontent.repositories.BaseHomeScreenContentRepositoryImpl
import com.brilatix.app.data.track.repositories.TrackRepositoryImpl
import com.brilatix.app.interceptors.UniversalHeadersProviderImpl
import com.brilatix.core.data.repository.Resource
import com.brilatix.entities.company.CompanyEntity
import com.brilatix.entities.payment.PaymentCardEntity
import com.brilatix.miniappsdk.data.api.entities.AttendanceRequestPriority
import com.brilatix.modules.discover.presenter.DiscoverPresenter
import com.brilatix.modules.profile.presenter.ProfilePresenter
import com.brilatix.orderahead.data.entities.menu.MenuItemResponse
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * As in HomePresenterMapper22, classId picks the branch and the input casts are unchecked.
 */
class HomePresenterMapper23(val classId: Int) : Function<Any, Any?> {

    // Shared mapper; classId selects which mapping is applied.
    override fun apply(o: Any) = when (classId) {
        BUILDINGS_PUBLIC -> {
            val building = o as Building
            building.toDomainEntity()
        }
        COMPANY_ENTITY_SUCCESS -> {
            val companyEntity = o as CompanyEntity
            // Wraps the entity in a success Resource. Inside the with block, HomePresenter is the
            // implicit receiver.
            with(HomePresenter) {
                Resource.success(companyEntity)
            }
        }
        COMPANIES -> {
            val companyData = o as CompanyData
            // Null data or a null companies list yields null, not an empty list.
            companyData.data?.companies?.map { it.toDomainEntity() }
        }
        HOME_CONTENT_DATA -> {
            val homeScreenContentData = o as HomeScreenContentData
            // A null data or a null categories list becomes an empty list inside the Single,
            // unlike the COMPANIES branch, which yields null.
            with(BaseHomeScreenContentRepositoryImpl) {
                // The result is a Single rather than a plain list, so it fits an operator that
                // flattens a Single.
                Single.just(homeScreenContentData.data?.categories?.map { it.toDomainEntity() }.orEmpty())
            }
        }
        // The throwable is ignored; any error becomes an empty list.
        EMPTY_LIST_ON_ERROR -> {
            val error = o as Throwable
            emptyList<Any>()
        }
        TRACK_BUILDINGS_DB -> {
            val buildingDb = o as BuildingDb
            // With TrackRepositoryImpl as the implicit receiver, toDataEntity resolves to the
            // extension declared in its scope, which converts the database row.
            with(TrackRepositoryImpl) {
                buildingDb.toDataEntity()
            }
        }
        HEADERS_BUILDING -> {
            val building = o as Building
            // This takes the same input type as BUILDINGS_PUBLIC, but the conversion is the one
            // resolved with UniversalHeadersProviderImpl as receiver.
            with(UniversalHeadersProviderImpl) {
                building.toDomainEntity()
            }
        }
        OFFICE_REQUEST_PRIORITIES -> {
            // List element types are erased at runtime, so wrong contents only fail when map
            // reaches an element.
            val requestPriorities = o as List<AttendanceRequestPriority>
            requestPriorities.map { it.toDomainEntity() }
        }
        DISCOVER_CATEGORIES -> {
            val categories = o as List<List<Any>>
            with(DiscoverPresenter) {
                // Flattens one level, e.g. [[a, b], [c]] becomes [a, b, c].
                categories.flatten()
            }
        }
        PROFILE_PAYMENT_CARD -> {
            val paymentCardPair = o as Pair<*, *>
            // Expects a pair of a nullable card list and an id. It returns the first card whose id
            // equals the second value, or null if the list is null, empty or has no match. For
            // example, ([card id 5, card id 7], 7) yields the card with id 7.
            with(ProfilePresenter) {
                (paymentCardPair.first as List<PaymentCardEntity>?)
                    ?.firstOrNull { it.id == paymentCardPair.second }
            }
        }

        else -> {
            // Reached for ORDER_AHEAD_MENU_ITEMS and for any classId without its own branch. A
            // null at any step of the chain yields null instead of an empty list.
            val menuItemResponse = o as MenuItemResponse
            menuItemResponse.responseData?.category?.menuItems?.map { it.toDomainEntity() }
        }
    }

    /**
     * The ids run from 0 to 10, and each one backs exactly one prebuilt instance below.
     */
    companion object {
        private const val COMPANY_ENTITY_SUCCESS = 0
        private const val BUILDINGS_PUBLIC = 1
        private const val COMPANIES = 2
        private const val HOME_CONTENT_DATA = 3
        private const val EMPTY_LIST_ON_ERROR = 4
        private const val TRACK_BUILDINGS_DB = 5
        private const val HEADERS_BUILDING = 6
        private const val OFFICE_REQUEST_PRIORITIES = 7
        private const val DISCOVER_CATEGORIES = 8
        private const val PROFILE_PAYMENT_CARD = 9
        private const val ORDER_AHEAD_MENU_ITEMS = 10

        /**
         * INSTANCE is the COMPANY_ENTITY_SUCCESS mapper.
         */
        @JvmField val INSTANCE = HomePresenterMapper23(COMPANY_ENTITY_SUCCESS)
        /**
         * Each instance carries only its classId, so one instance can be shared by many
         * subscribers.
         */
        @JvmField val BUILDINGS_PUBLIC_INSTANCE = HomePresenterMapper23(BUILDINGS_PUBLIC)
        @JvmField val COMPANIES_INSTANCE = HomePresenterMapper23(COMPANIES)
        @JvmField val HOME_CONTENT_DATA_INSTANCE = HomePresenterMapper23(HOME_CONTENT_DATA)
        @JvmField val EMPTY_LIST_ON_ERROR_INSTANCE = HomePresenterMapper23(EMPTY_LIST_ON_ERROR)
        @JvmField val TRACK_BUILDINGS_DB_INSTANCE = HomePresenterMapper23(TRACK_BUILDINGS_DB)
        @JvmField val HEADERS_BUILDING_INSTANCE = HomePresenterMapper23(HEADERS_BUILDING)
        @JvmField val OFFICE_REQUEST_PRIORITIES_INSTANCE = HomePresenterMapper23(OFFICE_REQUEST_PRIORITIES)
        @JvmField val DISCOVER_CATEGORIES_INSTANCE = HomePresenterMapper23(DISCOVER_CATEGORIES)
        @JvmField val PROFILE_PAYMENT_CARD_INSTANCE = HomePresenterMapper23(PROFILE_PAYMENT_CARD)
        @JvmField val ORDER_AHEAD_MENU_ITEMS_INSTANCE = HomePresenterMapper23(ORDER_AHEAD_MENU_ITEMS)
    }
}
