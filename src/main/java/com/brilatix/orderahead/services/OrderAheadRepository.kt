package com.brilatix.orderahead.services

import com.brilatix.orderahead.data.entities.company.CompanyType
import com.brilatix.orderahead.entities.address.AddressEntity
import com.brilatix.orderahead.entities.company.CompaniesResponseEntity
import com.brilatix.orderahead.entities.country.CountryEntity
import com.brilatix.orderahead.entities.menuitem.MenuItemEntity
import io.reactivex.Single

/** Order ahead's backend calls; results arrive on the main thread. */
interface OrderAheadRepository {

    fun getCompanies(companyType: CompanyType): Single<CompaniesResponseEntity>

    /** The page at url (relative to the backend's root, with its query). */
    fun getNextPageCompanies(url: String): Single<CompaniesResponseEntity?>

    fun getCountries(): Single<List<CountryEntity>>

    fun getAddresses(userUuid: String): Single<List<AddressEntity>>

    /** The menu's items of the category (all of them for a null category), with the menu's name. */
    fun getMenu(companyUuid: String?, menuId: String?, categoryId: String?): Single<Pair<List<MenuItemEntity>, String?>>

    fun getMenuItemDetails(companyUuid: String?, menuId: String?, categoryId: String?, itemId: String?): Single<MenuItemEntity>
}
