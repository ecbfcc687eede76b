/*
 * Declares how one CategoryInfoEntity is loaded per building: an Observable that can emit several
 * times for the remote and combined loads, and a one-value Single for the cached load.
 */
package com.brilatix.services

import com.brilatix.core.data.repository.Resource
import com.brilatix.entities.homecontent.CategoryInfoEntity
import io.reactivex.Observable
import io.reactivex.Single

interface PromotedArticleRepository {

    /**
     * Only this load requires a non-null building uuid.
     */
    fun loadPromotedArticle(buildingUuid: String): Observable<Resource<CategoryInfoEntity>>

    fun loadRemotePromotedArticle(buildingUuid: String?): Observable<Resource<CategoryInfoEntity>>

    fun loadCachedPromotedArticle(buildingUuid: String?): Single<Resource<CategoryInfoEntity>>
}
