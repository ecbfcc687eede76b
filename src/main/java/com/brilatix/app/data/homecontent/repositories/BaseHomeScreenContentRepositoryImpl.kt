/*
 * Loads a building's home screen categories and their content from a remote API, stores what
 * arrives in local DAOs, and reads it back when the cache is wanted or the network fails. Paged
 * loading goes through loadHomeScreenContent, which builds a request for the inherited
 * fetchResource. That request is served by the local and remote binders, and the remote binder
 * updates the shared hasNext flag that decides whether further pages are requested. The
 * category-based loaders pass two lambdas to getHomeScreenContent, one fetching categories and one
 * fetching a category's content, and it stitches the results back together in category order.
 * Every category or content row written to the cache gets an index that reuses its cached one or
 * continues after the last cached index.
 */
package com.brilatix.app.data.homecontent.repositories

import android.content.SharedPreferences

import com.brilatix.app.data.homecontent.database.dao.HomeContentDao
import com.brilatix.app.data.homecontent.database.dao.HomeScreenContentDao
import com.brilatix.app.data.homecontent.database.dao.HomeScreenSpotlightContentDao
import com.brilatix.app.data.homecontent.entities.CategoryData
import com.brilatix.app.data.homecontent.entities.HomeScreenContentRequest
import com.brilatix.app.data.homecontent.services.HomeScreenContentApiService
import com.brilatix.core.data.repository.LocalResourceBinder
import com.brilatix.core.data.repository.NetworkBoundResource
import com.brilatix.core.data.repository.RemoteResourceBinder
import com.brilatix.core.data.repository.Resource
import com.brilatix.core.utils.extensions.insertBuildingUuid
import com.brilatix.core.utils.extensions.insertCategoryUuid
import com.brilatix.entities.homecontent.CategoryDataEntity
import com.brilatix.entities.homecontent.CategoryInfoEntity
import com.brilatix.entities.homecontent.CategoryTypeEntity
import com.brilatix.entities.homecontent.LoadHomeContentRequestEntity
import com.brilatix.services.HomeScreenContentRepository

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function

import timber.log.Timber

/**
 * Binds NetworkBoundResource to HomeScreenContentRequest queries with List<CategoryData> results.
 * hasNext is a single flag per instance, written by the remote binder and read by
 * loadHomeScreenContent.
 */
abstract class BaseHomeScreenContentRepositoryImpl(
    protected val sharedPreferences: SharedPreferences,
    private val service: HomeScreenContentApiService,
    private val homeScreenContentDao: HomeScreenContentDao,
    private val homeScreenSpotlightContentDao: HomeScreenSpotlightContentDao,
    private val homeContentDao: HomeContentDao
) : NetworkBoundResource<HomeScreenContentRequest, List<CategoryData>>(),
    HomeScreenContentRepository {

    /**
     * The getter builds a new binder object on every access; it reads and writes
     * homeScreenContentDao only.
     */
    override val localResourceBinder: LocalResourceBinder<HomeScreenContentRequest, List<CategoryData>>? get() =
        object : LocalResourceBinder<HomeScreenContentRequest, List<CategoryData>> {

            override fun getResourceObservable(query: HomeScreenContentRequest): Observable<List<CategoryData>> =
                Observable.fromCallable {
                    // fromCallable defers the DAO read until subscription, so it runs on whichever
                    // scheduler the subscriber uses rather than at assembly time.
                    homeScreenContentDao.getHomeScreenContent(query.buildingUuid).map { it.toCategoryData() }
                }

            override fun saveResource(query: HomeScreenContentRequest, resource: List<CategoryData>?): Single<Long> =
                Single.fromCallable {
                    // The flag passed is true only for the first page: page 0 gives offset 0 and
                    // true, page 1 gives offset 4 and false. A null resource skips the insert and
                    // emits Long.MIN_VALUE instead of a row result.
                    resource?.let { homeScreenContentDao.insertHomeScreenContent(query.buildingUuid, it, query.offset == DEFAULT_OFFSET) }
                        ?: Long.MIN_VALUE
                }
        }

    /**
     * Also rebuilt on every access; it only calls the API, and each page it receives updates
     * hasNext as a side effect.
     */
    override val remoteResourceBinder: RemoteResourceBinder<HomeScreenContentRequest, List<CategoryData>>? get() =
        object : RemoteResourceBinder<HomeScreenContentRequest, List<CategoryData>> {

            override fun getResourceObservable(query: HomeScreenContentRequest): Observable<List<CategoryData>> =
                service.getHomeScreenContent(query.buildingUuid, query.limit, query.offset)
                    .flatMapObservable { categories ->
                        // An empty page means there is nothing more to load
                        hasNext = categories.isNotEmpty()
                        // The API returns a Single, so the page is rewrapped as a one-item
                        // Observable to match the binder interface.
                        Observable.just(categories)
                    }
                    .doOnError {
                        // doOnError does not swallow the error, which still reaches the
                        // subscriber. It also stops paging until a call with page below
                        // RESET_PAGE_LIMIT turns hasNext back on.
                        hasNext = false
                        Timber.e(it)
                    }
        }

    /**
     * Starts true so the first request is always made; it is changed only by the remote binder and
     * by the reset in loadHomeScreenContent.
     */
    internal var hasNext: Boolean = true

    /**
     * Pages hold DEFAULT_LIMIT (4) categories each, and end of data is reported as
     * HomeScreenContentAllEntitiesException rather than as an empty success.
     */
    override fun loadHomeScreenContent(buildingUuid: String, page: Int): Observable<Resource<List<CategoryDataEntity>>> {
        // Pages 0 and 1 re-enable loading, so a refresh from the top retries after an earlier
        // empty page or error; page 2 and later respect the flag as left by the previous request.
        if (page < RESET_PAGE_LIMIT) hasNext = true
        return if (hasNext) {
            // For page 3 the request is limit 4 and offset 12; fetchResource coordinates the two
            // binders for that query.
            fetchResource(
                query = HomeScreenContentRequest(
                    buildingUuid,
                    DEFAULT_LIMIT,
                    page * DEFAULT_LIMIT
                )
            )
                .map { resource -> resource.data.orEmpty().map { it.toEntity() } }
                .flatMap { categories ->
                    if (categories.isEmpty() && !hasNext) {
                        // An empty list ends paging only when hasNext is also false. An empty list
                        // while hasNext is still true passes through below as an empty success.
                        Observable.error<Resource<List<CategoryDataEntity>>>(
                            HomeScreenContentAllEntitiesException()
                        )
                    } else {
                        // Only resource.data is kept, so every item is re-emitted as
                        // Resource.success whatever state fetchResource attached to it.
                        Observable.just(Resource.success(categories))
                    }
                }
        } else Observable.error(HomeScreenContentAllEntitiesException())
    }

    /**
     * Calls the API directly, bypassing fetchResource and hasNext, and never writes to the cache
     * itself.
     */
    override fun loadFirstHomeScreenContent(
        buildingUuid: String,
        offset: Int
    ): Single<List<CategoryDataEntity>> =
        service.getHomeScreenContent(buildingUuid, DEFAULT_LIMIT, offset).subscribeOn(subscribeOnScheduler).observeOn(observeOnScheduler)
            .flatMap { categories -> Single.just(categories.map { it.toEntity() }) }
            .flatMap { categories ->
                if (categories.isEmpty()) {
                    // An empty remote page is turned into an error on purpose, so the
                    // onErrorResumeNext below replaces it with cached content.
                    Single.error<List<CategoryDataEntity>>(HomeScreenContentAllEntitiesException())
                } else {
                    Single.just(categories)
                }
            }
            // Falls back to the cached content when the remote one can't be loaded
            .onErrorResumeNext(Function<Throwable, Single<List<CategoryDataEntity>>> {
                // Any upstream failure, including the forced empty-page error, is replaced by the
                // cached list. That cache read already yields an empty list on its own failure.
                loadCachedFirstHomeScreenContent(buildingUuid)
            })
            .flatMap { categories ->
                if (categories.isEmpty() && offset > DEFAULT_OFFSET) {
                    // After the fallback, an empty list means the end only for later pages: offset
                    // 4 with an empty cache gives the exception, while offset 0 gives an empty
                    // list.
                    Single.error<List<CategoryDataEntity>>(HomeScreenContentAllEntitiesException())
                } else {
                    Single.just(categories)
                }
            }

    /**
     * The raw API items are stored in the spotlight DAO inside doOnSuccess, above observeOn, so
     * the insert finishes before the mapped list is delivered on the observe scheduler.
     */
    @Deprecated("Deprecated. Use loadHomeScreenCategories and loadHomeContentForCategory")
    override fun loadSpotlightItems(buildingUuid: String): Single<List<CategoryDataEntity>> =
        service.getSpotlightItems(buildingUuid)
            .doOnSuccess { items -> homeScreenSpotlightContentDao.insertSpotlightContent(buildingUuid, items) }
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .flatMap { items ->
                Single.just(items.map { it.toEntity() })
            }

    /**
     * defer postpones the DAO read to subscription on the subscribe scheduler, and any read error
     * becomes an empty list.
     */
    @Deprecated("Deprecated. Use loadCachedHomeContent")
    override fun loadCachedSpotlightItems(buildingUuid: String): Single<List<CategoryDataEntity>> =
        Single.defer {
            Single.just(homeScreenSpotlightContentDao.getSpotlightContent(buildingUuid).map { it.toCategoryData().toEntity() })
        }
            .onErrorReturn { emptyList() }
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)

    /**
     * Same pattern as the spotlight cache read but over homeScreenContentDao;
     * loadFirstHomeScreenContent uses it as its fallback.
     */
    override fun loadCachedFirstHomeScreenContent(buildingUuid: String): Single<List<CategoryDataEntity>> =
        Single.defer {
            Single.just(homeScreenContentDao.getHomeScreenContent(buildingUuid).map { it.toCategoryData().toEntity() })
        }
            .onErrorReturn { emptyList() }
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)

    /**
     * A null categoryType sends a null type name. Each returned category is inserted with an index
     * from resolveIndexForCategory, so a category already cached keeps its position.
     */
    override fun loadHomeScreenCategories(
        buildingUuid: String,
        categoryType: CategoryTypeEntity?,
        limit: Int?,
        offset: Int?
    ): Single<List<CategoryDataEntity>> =
        service.getHomeScreenCategories(buildingUuid, categoryType?.typeName, limit, offset, true)
            .doOnSuccess { categories ->
                categories.forEach { category ->
                    homeContentDao.insertCategory(
                        category.toDbEntity(
                            buildingUuid,
                            categoryType,
                            resolveIndexForCategory(category.uuid.orEmpty(), buildingUuid)
                        )
                    )
                }
            }
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .flatMap { categories ->
                Single.just(categories.map { it.toEntity() })
            }

    /**
     * buildingUuid is not sent to the service here; it is used only for the cached rows and their
     * index lookup, while customUrl alone addresses the request.
     */
    override fun loadHomeScreenCategories(
        customUrl: String?,
        buildingUuid: String,
        categoryType: CategoryTypeEntity?,
        limit: Int?,
        offset: Int?
    ): Single<List<CategoryDataEntity>> =
        service.getHomeScreenCategoriesCustomUrl(customUrl, categoryType?.typeName, limit, offset, true)
            .doOnSuccess { categories ->
                categories.forEach { category ->
                    homeContentDao.insertCategory(
                        category.toDbEntity(
                            buildingUuid,
                            categoryType,
                            resolveIndexForCategory(category.uuid.orEmpty(), buildingUuid)
                        )
                    )
                }
            }
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .flatMap { categories ->
                Single.just(categories.map { it.toEntity() })
            }

    /**
     * Reads cached categories whose type name is in categoryTypes, with limitCategories passed
     * through to the DAO; any error becomes an empty list.
     */
    override fun loadCachedHomeScreenCategories(
        buildingUuid: String,
        categoryTypes: List<CategoryTypeEntity>,
        limitCategories: Int?
    ): Single<List<CategoryDataEntity>> =
        Single.fromCallable {
            homeContentDao.getCategories(buildingUuid, categoryTypes.map { it.typeName }, limitCategories)
                .map { it.toEntity() }
        }
            .onErrorReturn { emptyList() }
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)

    /**
     * The service may return a null list: orEmpty makes the save a no-op and the map below turns
     * null into an empty list. Indexes are scoped by categoryUuid through resolveIndexForContent.
     */
    override fun loadHomeContentForCategory(
        buildingUuid: String,
        categoryUuid: String,
        limit: Int?,
        offset: Int?
    ): Single<List<CategoryInfoEntity>> =
        service.getContentForCategory(buildingUuid, categoryUuid, limit, offset)
            .doOnSuccess { contents ->
                contents.orEmpty().forEach { content ->
                    homeContentDao.insertContent(
                        content.toDbEntity(
                            buildingUuid,
                            categoryUuid,
                            resolveIndexForContent(content.uuid.orEmpty(), categoryUuid)
                        )
                    )
                }
            }
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .map { contents ->
                contents?.map { it.toEntity() } ?: emptyList()
            }

    /**
     * The building and category uuids are inserted into customUrl before the call, and the same
     * uuids key the cached rows.
     */
    override fun loadHomeContentForCategory(
        customUrl: String?,
        buildingUuid: String,
        categoryUuid: String,
        limit: Int?,
        offset: Int?
    ): Single<List<CategoryInfoEntity>> =
        service.getContentForCategoryCustomUrl(
            customUrl.insertBuildingUuid(buildingUuid).insertCategoryUuid(categoryUuid),
            limit, offset
        )
            .doOnSuccess { contents ->
                contents.orEmpty().forEach { content ->
                    homeContentDao.insertContent(
                        content.toDbEntity(
                            buildingUuid,
                            categoryUuid,
                            resolveIndexForContent(content.uuid.orEmpty(), categoryUuid)
                        )
                    )
                }
            }
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .map { contents ->
                contents?.map { it.toEntity() } ?: emptyList()
            }

    /**
     * No onErrorReturn here, so a DAO failure reaches the subscriber and fails a whole
     * loadCachedHomeContent call.
     */
    override fun loadCachedHomeContentForCategory(
        buildingUuid: String,
        categoryUuid: String
    ): Single<List<CategoryInfoEntity>> =
        Single.fromCallable {
            homeContentDao.getContentForCategory(buildingUuid, categoryUuid).map { it.toEntity() }
        }
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)

    /**
     * fetchRemote is false, so getHomeScreenContent drops categories whose content comes back
     * empty. A category without uuid is queried with an empty string.
     */
    override fun loadHomeContent(
        buildingUuid: String,
        categoryType: CategoryTypeEntity,
        categoriesLimit: Int?,
        categoriesOffset: Int?,
        contentLimit: Int?,
        contentOffset: Int?
    ): Single<List<CategoryDataEntity>> {
        return getHomeScreenContent(
            buildingUuid = buildingUuid,
            fetchRemote = false,
            getHomeScreenCategory = { buildingUuid ->
                loadHomeScreenCategories(
                    buildingUuid = buildingUuid,
                    categoryType = categoryType,
                    limit = categoriesLimit,
                    offset = categoriesOffset
                )
            },
            getCategoryContent = { buildingUuid, category ->
                loadHomeContentForCategory(
                    buildingUuid = buildingUuid,
                    categoryUuid = category.uuid ?: "",
                    limit = contentLimit,
                    offset = contentOffset
                ).map { contents ->
                    category.copy(
                        contents = contents
                    )
                }
            }
        )
    }

    /**
     * Same flow as the other loadHomeContent, but both requests use URLs from the request entity
     * with the building uuid, and for content the category uuid, inserted first.
     */
    override fun loadHomeContent(requestEntity: LoadHomeContentRequestEntity): Single<List<CategoryDataEntity>> =
        getHomeScreenContent(
            buildingUuid = requestEntity.buildingUuid,
            fetchRemote = false,
            getHomeScreenCategory = { buildingUuid ->
                loadHomeScreenCategories(
                    customUrl = requestEntity.categoriesRequestUrl.insertBuildingUuid(buildingUuid),
                    buildingUuid = buildingUuid,
                    categoryType = requestEntity.categoryType,
                    limit = requestEntity.categoriesLimit,
                    offset = requestEntity.categoriesOffset
                )
            },
            getCategoryContent = { buildingUuid, category ->
                loadHomeContentForCategory(
                    customUrl = requestEntity.contentRequestUrl.insertBuildingUuid(buildingUuid).insertCategoryUuid(category.uuid ?: ""),
                    buildingUuid = buildingUuid,
                    categoryUuid = category.uuid ?: "",
                    limit = requestEntity.contentLimit,
                    offset = requestEntity.contentOffset
                ).map { contents ->
                    category.copy(
                        contents = contents
                    )
                }
            }
        )

    /**
     * Reads categories and their content only from the cache. With fetchRemote false, cached
     * categories that have no cached content are left out.
     */
    override fun loadCachedHomeContent(
        buildingUuid: String,
        categoryTypes: List<CategoryTypeEntity>,
        categoriesLimit: Int?
    ): Single<List<CategoryDataEntity>> =
        getHomeScreenContent(
            buildingUuid = buildingUuid,
            fetchRemote = false,
            getHomeScreenCategory = { buildingUuid ->
                loadCachedHomeScreenCategories(
                    buildingUuid = buildingUuid,
                    categoryTypes = categoryTypes,
                    limitCategories = categoriesLimit
                )
            },
            getCategoryContent = { buildingUuid, category ->
                loadCachedHomeContentForCategory(
                    buildingUuid = buildingUuid,
                    categoryUuid = category.uuid ?: ""
                ).map { contents ->
                    category.copy(
                        contents = contents
                    )
                }
            }
        )

    /**
     * Categories are fetched first. concatMapSingle then loads content for one category at a time
     * in list order, and each result is stored under its original position. For categories A, B, C
     * at 0, 1, 2, where B's content is empty and fetchRemote is false, the result is [A, C]. An
     * empty category list gives an empty result, and any content failure fails the whole Single.
     */
    override fun getHomeScreenContent(
        buildingUuid: String,
        fetchRemote: Boolean,
        getHomeScreenCategory: (String) -> Single<List<CategoryDataEntity>>,
        getCategoryContent: (String, CategoryDataEntity) -> Single<CategoryDataEntity>
    ): Single<List<CategoryDataEntity>> {
        // Position of each category, so the loaded categories keep their original order
        var position = 0

        // position is local to this call and advances once per category while the pairs are built,
        // so indexes run from 0 for every subscription's category list.
        return getHomeScreenCategory.invoke(buildingUuid)
            .flatMapObservable { categories ->
                Observable.fromIterable(categories.map { category -> position++ to category })
            }
            .concatMapSingle { (index, category) ->
                getCategoryContent(buildingUuid, category).map { content -> index to content }
            }
            .collect(
                { mutableMapOf<Int, CategoryDataEntity>() },
                { categories, (index, category) -> categories[index] = category }
            )
            .map { categories -> categories.entries.sortedBy { it.key }.map { it.value } }
            .map { categories ->
                if (fetchRemote) categories else categories.filter { !it.contents.isNullOrEmpty() }
            }
    }

    /**
     * This method determines the value of index for the last cache category for given building,
     * then returns that index + 1.
     *
     * @param buildingUuid: The uuid of building.
     * @return Next index of the last cache category.
     */
    fun getIndexOfLastCachedCategory(buildingUuid: String): Long {
        // When the last cached category has index 5 this returns 6; with no cached category it
        // returns MIN_INDEX, 1.
        try {
            return homeContentDao.getIndexOfLastCategory(buildingUuid)?.plus(MIN_INDEX) ?: MIN_INDEX
        } catch (e: Throwable) {
            // The failure is only logged; control falls through to return MIN_INDEX, so the
            // category is treated as the first one.
            Timber.e(e, "Unable to find the last category index for building $buildingUuid")
        }

        return MIN_INDEX
    }

    /**
     * This method determines the index of the category. If category doesn't exist in the cache, it will return next
     * available index for the category, otherwise index for the existing category.
     *
     * @param uuid: The uuid of category.
     * @param buildingUuid: The uuid of building
     * @return Index of the category.
     */
    fun resolveIndexForCategory(uuid: String, buildingUuid: String): Long {
        // A category already cached keeps its index, so re-saving it does not move it. A new one
        // is placed after the building's last cached category, or at 1 if none exists.
        return try {
            // Try to get index for the category.
            homeContentDao.getIndexOfCategory(uuid) ?: getIndexOfLastCachedCategory(buildingUuid)
        } catch (e: Throwable) {
            // If the lookup throws, the category is treated as new and appended.
            Timber.e(e, "Unable to find the index for category $uuid")
            getIndexOfLastCachedCategory(buildingUuid)
        }
    }

    /**
     * Mirrors resolveIndexForCategory for content items, except that the next index is counted
     * within categoryUuid rather than within a building.
     */
    fun resolveIndexForContent(uuid: String, categoryUuid: String): Long {
        return try {
            // Try to get index for the content.
            homeContentDao.getIndexOfContent(uuid) ?: getIndexOfLastCachedContent(categoryUuid)
        } catch (e: Throwable) {
            Timber.e(e, "Unable to find the index for content $uuid")
            getIndexOfLastCachedContent(categoryUuid)
        }
    }

    /**
     * This method determines the value of index for the last cache content for given category,
     * then returns that index + 1.
     *
     * @param categoryUuid: The uuid of category.
     * @return Next index of the last cache content.
     */
    fun getIndexOfLastCachedContent(categoryUuid: String): Long {
        try {
            // Last cached content index 3 in the category gives 4; no cached content gives
            // MIN_INDEX, 1.
            return homeContentDao.getIndexOfLastContent(categoryUuid)?.plus(MIN_INDEX) ?: MIN_INDEX
        } catch (e: Throwable) {
            Timber.e(e, "Unable to find the last content index for building $categoryUuid")
        }

        return MIN_INDEX
    }

    /**
     * Marks the end of available home content. Each throw shown here uses the default empty list.
     */
    class HomeScreenContentAllEntitiesException(val homeScreenEntities: List<CategoryDataEntity> = emptyList()) : RuntimeException()

    /**
     * DEFAULT_LIMIT (4) is the page size for the paged loaders, RESET_PAGE_LIMIT (2) is the first
     * page that does not reset hasNext, and MIN_INDEX (1) is both the first cache index and the
     * step to the next one.
     */
    companion object {
        const val DEFAULT_CATEGORIES_OFFSET = 10
        const val DEFAULT_CATEGORIES_LIMIT = 10
        const val DEFAULT_OFFSET = 0
        const val DEFAULT_LIMIT = 4
        const val RESET_PAGE_LIMIT = 2
        const val MIN_INDEX = 1L
    }
}
