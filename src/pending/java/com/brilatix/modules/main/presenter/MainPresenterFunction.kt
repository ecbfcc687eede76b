/*
 * Adapts a single RxJava Function to many call sites: each public constructor captures one object,
 * and apply picks its mapping by testing that object's runtime type in a when block. The incoming
 * value is cast to whatever that branch expects, whether a token string, a building, a throwable,
 * a list or a response. Some branches return plain values, others return Single, Observable or
 * Completable streams meant for flat-mapping. A few branches also write state back into the
 * captured object: the replies paging flag and the segment data's default building.
 */
package com.brilatix.modules.main.presenter

import android.provider.Settings
import com.telmetia.accesssdk.actions.AlEnrollmentService
import com.telmetia.accesssdk.actions.AlRightsService
import com.brilatix.app.data.buildings.repositories.BaseBuildingsPublicRepositoryImpl
import com.brilatix.app.data.communityforum.entities.CommunityForumPostRepliesResponse
import com.brilatix.app.data.communityforum.repositories.CommunityForumRepositoryImpl
import com.brilatix.app.data.track.repositories.TrackRepositoryImpl
import com.brilatix.app.data.whitelabelbaseurl.repositories.WhitelabelBaseUrlRepositoryImpl
import com.brilatix.app.di.info.MiniAppProxyInfoProviderImpl
import com.brilatix.app.di.info.MiniAppWebIdentifyProviderImpl
import com.brilatix.core.data.repository.Resource
import com.brilatix.core.entities.building.BuildingEntity
import com.brilatix.core.utils.extensions.isNoConnectionError
import com.brilatix.entities.communityforum.CommunityForumAcceptancesBodyEntity
import com.brilatix.entities.homecontent.CategoryDataEntity
import com.brilatix.entities.homecontent.CategoryFeedEntity
import com.brilatix.entities.homecontent.CategoryTypeEntity
import com.brilatix.entities.userinfo.DeviceTokensRequestEntity
import com.brilatix.entities.userinfo.UserInfoEntity
import com.brilatix.mobileaccess.data.macmanager.manager.HidManager
import com.brilatix.mobileaccess.modules.requestaccess.presenter.RequestAccessPresenter
import com.brilatix.modules.discover.presenter.DiscoverPresenter
import com.brilatix.modules.filters.presenter.FiltersPresenter
import com.brilatix.modules.password.presenter.PasswordPresenter
import com.brilatix.modules.signup.policies.presenter.PoliciesPresenter
import com.brilatix.modules.splash.presenter.SplashPresenter
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function

/**
 * Shared RxJava [Function] whose mapping is chosen by the type of the captured [source].
 */
class MainPresenterFunction private constructor(private val source: Any) :
    Function<Any?, Any?> {

    /**
     * Each public constructor takes exactly one supported type and passes it on as Any, so source
     * is always one of these types and the constructor used fixes the branch apply takes.
     */
    constructor(service: AlEnrollmentService) : this(service as Any)

    constructor(service: AlRightsService) : this(service as Any)

    constructor(impl: BaseBuildingsPublicRepositoryImpl) : this(impl as Any)

    constructor(impl: CommunityForumRepositoryImpl) : this(impl as Any)

    constructor(impl: TrackRepositoryImpl) : this(impl as Any)

    constructor(impl: WhitelabelBaseUrlRepositoryImpl) : this(impl as Any)

    constructor(impl: MiniAppProxyInfoProviderImpl) : this(impl as Any)

    constructor(impl: MiniAppWebIdentifyProviderImpl) : this(impl as Any)

    constructor(resource: Resource<*>) : this(resource as Any)

    constructor(entity: CategoryDataEntity) : this(entity as Any)

    constructor(manager: HidManager) : this(manager as Any)

    constructor(presenter: RequestAccessPresenter) : this(presenter as Any)

    constructor(presenter: DiscoverPresenter) : this(presenter as Any)

    constructor(presenter: FiltersPresenter) : this(presenter as Any)

    constructor(presenter: MainPresenter) : this(presenter as Any)

    constructor(presenter: PasswordPresenter) : this(presenter as Any)

    constructor(presenter: PoliciesPresenter) : this(presenter as Any)

    constructor(data: SplashPresenter.SegmentData) : this(data as Any)

    constructor(presenter: SplashPresenter) : this(presenter as Any)

    /**
     * Branches are tested top to bottom and the first matching type wins; a data value of the
     * wrong type fails at the branch's cast with ClassCastException.
     */
    override fun apply(data: Any?): Any? {
        when (val source: Any = this.source) {
            is AlEnrollmentService -> {
                // The throwable and the service instance are handed to a static helper on the
                // service, and its result is returned unchanged.
                val throwable = data as Throwable
                return AlEnrollmentService.`$r8$lambda$ZvUF_0tBGg8mZ1jT6yaVJoBKAzE`(source, throwable)
            }
            is AlRightsService -> {
                val throwable2 = data as Throwable
                return AlRightsService.`$r8$lambda$xMTrjUChATSNF8Ggd0Il82ELLYQ`(source, throwable2)
            }
            is RequestAccessPresenter -> {
                val token2 = data as String
                return source.mobileAccessRepository.getCardStatus(token2)
            }
            is HidManager -> {
                val token = data as String
                // Pairs the setup entity held by the manager with the incoming token.
                return source.mobileAccessRepository.markDeviceAsSetup(
                    source.deviceAsSetupEntity,
                    token
                )
            }
            is CategoryDataEntity -> {
                // The cast is unchecked for the element type, so a list of another element type
                // only fails later, when an element is read as CategoryFeedEntity.
                @Suppress("UNCHECKED_CAST")
                val categoryFeedList = data as List<CategoryFeedEntity>
                // Builds a new entity that keeps the captured uuid and name but carries a mutable
                // copy of the incoming feeds; the captured entity itself is not modified.
                return CategoryDataEntity(
                    source.uuid,
                    source.name,
                    categoryFeedList.toMutableList()
                )
            }
            is Resource<*> -> {
                @Suppress("UNCHECKED_CAST")
                val communityForumLiked = data as List<CommunityForumAcceptancesBodyEntity>
                // Returns true if any acceptance belongs to the user held in the resource. An
                // empty list gives false, and when the resource data is null the compared uuid is
                // null, so only entries whose userUuid is null would match.
                return communityForumLiked.any { like -> like.userUuid == (source.data as UserInfoEntity?)?.uuid }
            }
            is CommunityForumRepositoryImpl -> {
                val response = data as CommunityForumPostRepliesResponse
                // Sets the repository's paging flag as a side effect each time a response passes
                // through: a null or empty next link means no further replies.
                source.hasNextReplies = !response.next.isNullOrEmpty()
                val replies = response.data?.map { reply -> reply.toDomainEntity() }
                // A response with null data becomes a Single of an empty list, never a null list.
                return Single.just(replies ?: emptyList())
            }
            is BaseBuildingsPublicRepositoryImpl -> {
                val token2 = data as String
                // Looks the building up by key and keeps it only if its uuid is non-blank; for
                // example, a stored row with uuid "" falls through to the first building in the
                // table, and an empty table yields null.
                var buildingDb = source.buildingsDao.getBuilding(token2)
                if (buildingDb != null && !buildingDb.uuid.isNullOrBlank()) {
                    return buildingDb
                }
                buildingDb = source.buildingsDao.getBuildings().firstOrNull()
                return buildingDb
            }
            is PasswordPresenter -> {
                val buildingEntity = data as BuildingEntity
                // A building without a uuid loads the theme for the empty string.
                return source.themeRepository.loadTheme(buildingEntity.uuid ?: "")
            }
            is TrackRepositoryImpl -> {
                val token3 = data as String
                // Same lookup and fallback as the public buildings branch: a non-blank uuid is
                // required, otherwise the first stored building is used, or null.
                var buildingDb2 = source.buildingsDao.getBuilding(token3)
                if (buildingDb2 != null && !buildingDb2.uuid.isNullOrBlank()) {
                    return buildingDb2
                }
                buildingDb2 = source.buildingsDao.getBuildings().firstOrNull()
                return buildingDb2
            }
            is PoliciesPresenter -> {
                val token = data as String
                // Combines the token with the device's ANDROID_ID, read from Settings.Secure
                // through the presenter's context.
                val deviceTokensRequest = DeviceTokensRequestEntity(
                    token, deviceId = Settings.Secure.getString(
                        source.context.getContentResolver(),
                        "android_id"
                    )
                )
                return deviceTokensRequest
            }
            is WhitelabelBaseUrlRepositoryImpl -> {
                val throwable3 = data as Throwable
                // A no-connection error completes immediately and deletes nothing. Any other error
                // returns a Completable that runs deleteAll lazily, only when it is subscribed.
                return if (throwable3.isNoConnectionError()) {
                    Completable.complete()
                } else {
                    val action = Action { source.deleteAll() }
                    Completable.fromAction(action)
                }
            }
            is DiscoverPresenter -> {
                val buildingEntity3 = data as BuildingEntity
                // The page counter is read at the moment apply runs, so later changes to it do not
                // affect this request.
                return source.homeScreenContentRepository.loadHomeScreenContent(
                    buildingEntity3.uuid ?: "", source.pageForInfinityLoading
                )
            }
            is MiniAppProxyInfoProviderImpl -> {
                val buildingEntity2 = data as BuildingEntity
                return source.themeRepository.loadTheme(buildingEntity2.uuid ?: "")
            }
            is MiniAppWebIdentifyProviderImpl -> {
                val buildingEntity = data as BuildingEntity
                // Theme emissions without data are dropped. Because the zipped Observable.just
                // emits one building and then completes, the result pairs the first theme that has
                // data with the building and then ends.
                return source.themeRepository.loadTheme(buildingEntity.uuid ?: "")
                    .skipWhile { theme -> theme.data == null }
                    .zipWith(
                        Observable.just(buildingEntity),
                        BiFunction { theme, building -> theme to building }
                    )
            }
            is FiltersPresenter -> {
                val buildingEntity5 = data as BuildingEntity
                // Requests only the audience-content categories for the building, again using the
                // empty string when the uuid is null.
                return source.homeScreenContentRepository.loadHomeScreenCategories(
                    buildingEntity5.uuid ?: "", CategoryTypeEntity.AudienceContent
                )
            }
            is MainPresenter -> {
                val buildingEntity6 = data as BuildingEntity
                // The single company list is zipped with the first user info that has data, so
                // exactly one (companies, user) pair is emitted.
                return source.companiesRepository.getAllCompanies(buildingEntity6.uuid ?: "").toObservable()
                    .zipWith(
                        source.userInfoRepository.loadUserInfo().skipWhile { userInfo -> userInfo.data == null },
                        BiFunction { allCompanies, userInfoEntity -> allCompanies to userInfoEntity }
                    )
            }
            is SplashPresenter -> {
                val buildingEntity7 = data as BuildingEntity
                // A null uuid is checked as the empty string.
                return source.isCacheAvailable(buildingEntity7.uuid ?: "")
            }
            else -> {
                // Among the constructor types, only SegmentData reaches this branch. Its default
                // building is overwritten and the same instance is returned, so anyone holding it
                // sees the change.
                val segmentData = source as SplashPresenter.SegmentData
                val buildingEntity4 = data as BuildingEntity
                segmentData.defaultBuildingEntity = buildingEntity4
                return segmentData
            }
        }
    }

}
