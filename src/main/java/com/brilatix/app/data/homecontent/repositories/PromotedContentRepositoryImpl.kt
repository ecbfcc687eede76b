/*
 * Loads promoted categories and the promoted article from the API, writes each answer to a DAO and
 * then maps it to domain entities. The cached loads read the same data back from those DAOs.
 * Remote loads run on the io scheduler and deliver on the Android main thread as an Observable.
 * Cached loads are Singles that run on io and stay there. A null building uuid becomes an empty
 * string everywhere.
 */
package com.brilatix.app.data.homecontent.repositories

import com.brilatix.app.data.homecontent.database.dao.HomeScreenContentDao
import com.brilatix.app.data.homecontent.database.dao.HomeScreenSpotlightContentDao
import com.brilatix.app.data.homecontent.database.dao.PromotedArticlesDao
import com.brilatix.app.data.homecontent.database.entities.DBPromotedArticle
import com.brilatix.app.data.homecontent.entities.CategoryData
import com.brilatix.app.data.homecontent.services.HomeScreenContentApiService
import com.brilatix.core.data.repository.Resource
import com.brilatix.entities.homecontent.CategoryDataEntity
import com.brilatix.entities.homecontent.CategoryInfoEntity
import com.brilatix.entities.homecontent.CategoryTypeEntity
import com.brilatix.services.PromotedContentRepository
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Caches what it receives in the same tables as the home screen content and promoted article
 * repositories. Failed requests give an error resource.
 */
class PromotedContentRepositoryImpl @Inject constructor(
    private val service: HomeScreenContentApiService,
    private val homeScreenContentDao: HomeScreenContentDao,
    private val homeScreenSpotlightContentDao: HomeScreenSpotlightContentDao,
    private val articlesDao: PromotedArticlesDao
) : PromotedContentRepository {

    /**
     * isSpotlightEnabled does not affect this load.
     */
    override fun loadRemotePromotedContentAsCategoryData(buildingUuid: String?, isSpotlightEnabled: Boolean) =
        loadRemoteCategories(buildingUuid.orEmpty(), CategoryTypeEntity.AudienceContent) { uuid, categories ->
            homeScreenContentDao.insertHomeScreenContent(uuid, categories)
        }

    override fun loadRemotePromotedContentAsSpotlightsCategoryData(buildingUuid: String?) =
        loadRemoteCategories(buildingUuid.orEmpty(), CategoryTypeEntity.SecondaryContent) { uuid, categories ->
            homeScreenSpotlightContentDao.insertSpotlightContent(uuid, categories)
        }

    override fun loadRemotePromotedContent(buildingUuid: String?): Observable<Resource<CategoryInfoEntity>> =
        service.getPromotedContentArticles(buildingUuid.orEmpty())
            .map { content ->
                val article = content.contents?.firstOrNull()
                article?.let {
                    // A missing article name is stored as an empty string, and a missing interval
                    // as 0.
                    articlesDao.savePromotedArticle(DBPromotedArticle(buildingUuid.orEmpty(), it.articleName.orEmpty(),
                        it.articleIntervalSeconds ?: 0, it))
                }
                Resource.success(article?.toDomainEntity())
            }
            .onSchedulers()

    /**
     * Unlike the remote loads, the cached ones do not turn a failure into an error resource, so a
     * failing DAO call surfaces as an error of the Single. An empty table gives a success with an
     * empty list.
     */
    override fun loadCachedPromotedContentAsCategoryData(buildingUuid: String?) = Single.fromCallable {
        Resource.success(homeScreenContentDao.getHomeScreenContent(buildingUuid.orEmpty()).map { it.toCategoryData().toEntity() })
    }.subscribeOn(Schedulers.io())

    override fun loadCachedPromotedContent(buildingUuid: String?) = Single.fromCallable {
        // With no saved article, the result is a success with null data.
        Resource.success(articlesDao.getPromotedArticle(buildingUuid.orEmpty())?.article?.toDomainEntity())
    }.subscribeOn(Schedulers.io())

    override fun loadCachedPromotedContentAsSpotlightsCategoryData(buildingUuid: String?) = Single.fromCallable {
        Resource.success(homeScreenSpotlightContentDao.getSpotlightContent(buildingUuid.orEmpty()).map { it.toCategoryData().toEntity() })
    }.subscribeOn(Schedulers.io())

    private fun loadRemoteCategories(buildingUuid: String, type: CategoryTypeEntity,
                                     save: (String, List<CategoryData>) -> Unit): Observable<Resource<List<CategoryDataEntity>>> =
        service.getPromotedContentCategories(buildingUuid, type.typeName)
            .map { content ->
                save(buildingUuid, content.categories.orEmpty())
                Resource.success(content.toDomainEntity().categories.orEmpty())
            }
            .onSchedulers()

    /**
     * onErrorReturn comes first, so every failure, whether from the request or from map, reaches
     * the caller as a Resource.error value and the Observable completes normally.
     */
    private fun <T> Single<Resource<T>>.onSchedulers(): Observable<Resource<T>> =
        onErrorReturn { Resource.error(it) }
            .toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
