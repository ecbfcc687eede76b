/*
 * Retrofit declarations of the order-ahead backend's read endpoints. Each returns a Single that
 * emits one parsed body or an error. Relative paths resolve against the Retrofit base URL, while
 * getNextPageCompanies takes a whole URL.
 */
package com.brilatix.orderahead.data.services

import com.brilatix.orderahead.data.entities.menu.MenuResponse
import com.brilatix.orderahead.entities.address.AddressEntity
import com.brilatix.orderahead.entities.company.CompaniesResponseEntity
import com.brilatix.orderahead.entities.country.CountryEntity
import com.brilatix.orderahead.entities.menuitem.MenuItemEntity
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface OrderAheadApiService {

    @GET("api/vendors")
    fun getCompanies(@Query("order_type") orderType: String): Single<CompaniesResponseEntity>

    @GET
    fun getNextPageCompanies(@Url url: String): Single<CompaniesResponseEntity>

    @GET("api/countries")
    fun getCountries(): Single<List<CountryEntity>>

    @GET("api/users/{userUuid}/addresses")
    fun getAddresses(@Path("userUuid") userUuid: String): Single<List<AddressEntity>>

    @GET("api/vendors/{companyUuid}/menus/{menuId}")
    fun getMenu(
        @Path("companyUuid") companyUuid: String?,
        @Path("menuId") menuId: String?,
        @Query("category_id") categoryId: String?
    ): Single<MenuResponse>

    /**
     * The item id goes in the path and the category id in the query.
     */
    @GET("api/vendors/{companyUuid}/menus/{menuId}/items/{itemId}")
    fun getMenuItemDetails(
        @Path("companyUuid") companyUuid: String?,
        @Path("menuId") menuId: String?,
        @Path("itemId") itemId: String?,
        @Query("category_id") categoryId: String?
    ): Single<MenuItemEntity>
}
