/*
 * Declares remote and cached loads of a building's home content in three shapes: one
 * CategoryInfoEntity, a CategoryDataEntity list, or a spotlights list. Remote loads return
 * Observables that can emit several Resource values, while cached loads return a Single holding
 * one Resource.
 */
package com.brilatix.services

import com.brilatix.core.data.repository.Resource
import com.brilatix.entities.homecontent.CategoryDataEntity
import com.brilatix.entities.homecontent.CategoryInfoEntity
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Home content from the content service: the same results as HomeScreenContentRepository and
 * PromotedArticleRepository give.
 */
interface PromotedContentRepository {

    /**
     * Only this remote load takes the spotlight switch, and its cached counterpart does not.
     */
    fun loadRemotePromotedContentAsCategoryData(buildingUuid: String?, isSpotlightEnabled: Boolean): Observable<Resource<List<CategoryDataEntity>>>

    fun loadRemotePromotedContent(buildingUuid: String?): Observable<Resource<CategoryInfoEntity>>

    fun loadRemotePromotedContentAsSpotlightsCategoryData(buildingUuid: String?): Observable<Resource<List<CategoryDataEntity>>>

    fun loadCachedPromotedContentAsCategoryData(buildingUuid: String?): Single<Resource<List<CategoryDataEntity>>>

    fun loadCachedPromotedContent(buildingUuid: String?): Single<Resource<CategoryInfoEntity>>

    fun loadCachedPromotedContentAsSpotlightsCategoryData(buildingUuid: String?): Single<Resource<List<CategoryDataEntity>>>
}
