/*
 * Fetches and caches one promoted article per building, using the building uuid as the query key.
 * The remote binder calls the API service and keeps the first CategoryInfo returned, and the local
 * binder reads and writes DBPromotedArticle rows through the DAO. Both binders feed the
 * NetworkBoundResource base, and loadPromotedArticle maps that base's fetchResource results to
 * domain entities.
 */
package com.brilatix.app.data.homecontent.repositories

import android.content.SharedPreferences
import com.brilatix.app.data.homecontent.database.dao.PromotedArticlesDao
import com.brilatix.app.data.homecontent.database.entities.DBPromotedArticle
import com.brilatix.app.data.homecontent.entities.CategoryInfo
import com.brilatix.app.data.homecontent.services.HomeScreenContentApiService
import com.brilatix.core.data.repository.LocalResourceBinder
import com.brilatix.core.data.repository.NetworkBoundResource
import com.brilatix.core.data.repository.RemoteResourceBinder
import com.brilatix.core.data.repository.Resource
import com.brilatix.entities.homecontent.CategoryInfoEntity
import com.brilatix.services.PromotedArticleRepository
import io.reactivex.Observable
import io.reactivex.Single

@Deprecated("Deprecated. Use PromotedContentRepositoryImpl")
abstract class BasePromotedArticleRepositoryImpl(
    protected val sharedPreferences: SharedPreferences,
    protected val service: HomeScreenContentApiService,
    private val articlesDao: PromotedArticlesDao,
) : NetworkBoundResource<String, CategoryInfo>(),
    PromotedArticleRepository {

    /**
     * A new object is built on every read of this property, and it keeps no state beyond the
     * shared service.
     */
    override val remoteResourceBinder: RemoteResourceBinder<String, CategoryInfo>?
        get() = object : RemoteResourceBinder<String, CategoryInfo> {
            override fun getResourceObservable(query: String): Observable<CategoryInfo> {
                return service.getPromotedArticle(query)
                    .flatMapObservable { response ->
                        val contentsList = response

                        // A null or empty response list becomes an IllegalArgumentException error;
                        // otherwise only the first item is emitted and any others are dropped.
                        if (contentsList.isNullOrEmpty()) {
                            return@flatMapObservable Observable.error(IllegalArgumentException())
                        }

                        Observable.just(contentsList.first())
                    }
            }
        }

    override val localResourceBinder: LocalResourceBinder<String, CategoryInfo>?
        get() = object : LocalResourceBinder<String, CategoryInfo> {
            override fun getResourceObservable(query: String): Observable<CategoryInfo> {
                // The DAO query runs at subscription. If there is no row or no stored article, the
                // callable yields null, which RxJava 2 signals as an error, not an item.
                return Observable.fromCallable {
                    articlesDao.getPromotedArticle(query)?.article
                }
            }

            override fun saveResource(query: String, info: CategoryInfo?): Single<Long> {
                // A null info writes nothing and reports 0; otherwise the Long returned by the DAO
                // is passed on. A missing name falls back to empty, and a missing interval falls
                // back to 0.
                return Single.fromCallable {
                    info?.let {
                        return@fromCallable articlesDao.savePromotedArticle(
                            DBPromotedArticle(
                                buildingUuid = query,
                                articleName = info.articleName.orEmpty(),
                                articleIntervalTimeSeconds = info.articleIntervalSeconds ?: 0,
                                article = info
                            )
                        )
                    }

                    return@fromCallable 0L
                }
            }
        }

    /**
     * Status passes through unchanged and only the data is converted, so a resource without data
     * keeps null data.
     */
    override fun loadPromotedArticle(buildingUuid: String): Observable<Resource<CategoryInfoEntity>> {
        return fetchResource(buildingUuid)
            .map { resource ->
                Resource(
                    resource.data?.toDomainEntity(),
                    resource.status
                )
            }
    }

    override fun loadCachedPromotedArticle(buildingUuid: String?): Single<Resource<CategoryInfoEntity>> {
        // This bypasses the network path entirely. A null buildingUuid is looked up as an empty
        // key, and the work runs on the base class schedulers.
        return Single
            .fromCallable {
                // With no cached article this yields a resource with null data, because Single
                // cannot emit null.
                return@fromCallable Resource.success(
                    articlesDao.getPromotedArticle(buildingUuid.orEmpty())?.article?.toDomainEntity()
                )
            }
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
    }
}
