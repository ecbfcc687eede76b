/*
 * Declares how the home screen's content is fetched and cached per building: whole screens,
 * spotlight items, categories of a type and the content of one category, most with both remote and
 * cached forms. Paging works by page, offset or limit depending on the call. Some calls come in
 * pairs whose second form adds a customUrl, and the Resource-wrapped calls report a state along
 * with the data.
 */
package com.brilatix.services

import com.brilatix.core.data.repository.Resource
import com.brilatix.entities.homecontent.CategoryDataEntity
import com.brilatix.entities.homecontent.CategoryInfoEntity
import com.brilatix.entities.homecontent.CategoryTypeEntity
import com.brilatix.entities.homecontent.LoadHomeContentRequestEntity
import io.reactivex.Observable
import io.reactivex.Single

interface HomeScreenContentRepository {

    fun loadHomeScreenContent(buildingUuid: String, page: Int): Observable<Resource<List<CategoryDataEntity>>>

    fun loadFirstHomeScreenContent(buildingUuid: String, offset: Int): Single<List<CategoryDataEntity>>

    fun loadSpotlightItems(buildingUuid: String): Single<List<CategoryDataEntity>>

    fun loadCachedSpotlightItems(buildingUuid: String): Single<List<CategoryDataEntity>>

    fun loadCachedFirstHomeScreenContent(buildingUuid: String): Single<List<CategoryDataEntity>>

    /**
     * limit and offset default to null, so callers can leave out paging.
     */
    fun loadHomeScreenCategories(buildingUuid: String, categoryType: CategoryTypeEntity?, limit: Int? = null,
                                 offset: Int? = null): Single<List<CategoryDataEntity>>

    /**
     * This overload puts a customUrl first. A call with five positional arguments can only resolve
     * here, since the other overload takes at most four.
     */
    fun loadHomeScreenCategories(customUrl: String?, buildingUuid: String, categoryType: CategoryTypeEntity?, limit: Int?,
                                 offset: Int?): Single<List<CategoryDataEntity>>

    /**
     * Cached reads take a list of category types, while their remote counterparts here take a
     * single type.
     */
    fun loadCachedHomeScreenCategories(buildingUuid: String, categoryTypes: List<CategoryTypeEntity>,
                                       limitCategories: Int?): Single<List<CategoryDataEntity>>

    fun loadHomeContentForCategory(buildingUuid: String, categoryUuid: String, limit: Int?,
                                   offset: Int?): Single<List<CategoryInfoEntity>>

    fun loadHomeContentForCategory(customUrl: String?, buildingUuid: String, categoryUuid: String, limit: Int?,
                                   offset: Int?): Single<List<CategoryInfoEntity>>

    fun loadCachedHomeContentForCategory(buildingUuid: String, categoryUuid: String): Single<List<CategoryInfoEntity>>

    fun loadHomeContent(buildingUuid: String, categoryType: CategoryTypeEntity, categoriesLimit: Int?, categoriesOffset: Int?,
                        contentLimit: Int?, contentOffset: Int?): Single<List<CategoryDataEntity>>

    fun loadHomeContent(requestEntity: LoadHomeContentRequestEntity): Single<List<CategoryDataEntity>>

    fun loadCachedHomeContent(buildingUuid: String, categoryTypes: List<CategoryTypeEntity>,
                              categoriesLimit: Int?): Single<List<CategoryDataEntity>>

    /**
     * Takes its loading steps as functions. getHomeScreenCategory receives a string, and
     * getCategoryContent receives a string and a category, so each caller decides how every step
     * is fetched.
     */
    fun getHomeScreenContent(buildingUuid: String, fetchRemote: Boolean,
                             getHomeScreenCategory: (String) -> Single<List<CategoryDataEntity>>,
                             getCategoryContent: (String, CategoryDataEntity) -> Single<CategoryDataEntity>): Single<List<CategoryDataEntity>>

    /**
     * Unlike most calls here, buildingUuid is nullable, as it is in the three calls that follow.
     */
    fun loadRemoteHomeScreenContent(buildingUuid: String?, isSpotlightEnabled: Boolean): Observable<Resource<List<CategoryDataEntity>>>

    fun loadRemoteSpotlightsHomeScreenContent(buildingUuid: String?, isSpotlightEnabled: Boolean): Observable<Resource<List<CategoryDataEntity>>>

    fun loadCachedHomeScreenContent(buildingUuid: String?): Single<Resource<List<CategoryDataEntity>>>

    fun loadCachedSpotlightsHomeScreenContent(buildingUuid: String?): Single<Resource<List<CategoryDataEntity>>>
}
