/*
 * Bundles eleven unrelated RxJava mapping steps into one Function whose behaviour is picked by an
 * integer tag. Each secondary constructor stores its argument as the target and fixes the tag, and
 * apply casts the target and the incoming value back to the types that tag expects. Most branches
 * turn a building, token or paged response into a stream or entity for a presenter or repository.
 * Some also write state on the target, such as the hasNext flags or the view's building data. Only
 * the pairing of tag and target type is guaranteed by construction; the input type is checked
 * solely by the cast in each branch.
 */
package com.brilatix.modules.home.presenter

import android.provider.Settings

import com.google.firebase.messaging.FirebaseMessaging
import com.brilatix.app.data.buildings.repositories.BaseBuildingsPublicRepositoryImpl
import com.brilatix.app.data.companies.entities.CompanyData
import com.brilatix.app.data.companies.repositories.BaseCompaniesRepositoryImpl
import com.brilatix.app.data.homecontent.repositories.BaseHomeScreenContentRepositoryImpl
import com.brilatix.app.di.info.MiniAppHostInfoProviderImpl
import com.brilatix.app.di.info.MiniAppProxyInfoProviderImpl
import com.brilatix.core.data.repository.Resource
import com.brilatix.core.entities.building.BuildingEntity
import com.brilatix.core.utils.extensions.resolveIfOrElse
import com.brilatix.entities.homecontent.CategoryDataEntity
import com.brilatix.entities.homecontent.HomeContentEntity
import com.brilatix.entities.userinfo.DeviceTokensRequestEntity
import com.brilatix.modules.home.contract.HomeScreenContentData
import com.brilatix.modules.main.presenter.MainPresenter
import com.brilatix.modules.maintenance.presenter.MaintenancePresenter
import com.brilatix.modules.password.presenter.PasswordPresenter
import com.brilatix.modules.signup.policies.presenter.PoliciesPresenter
import com.brilatix.utils.extensions.getTokenSingle

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * The primary constructor is private, so classId and target can only be set together through one
 * of the typed constructors below, which keeps the cast in each apply branch matching the stored
 * target.
 */
class HomePresenterLambda16 private constructor(val classId: Int, val target: Any) : Function<Any, Any?> {
    constructor(baseBuildingsPublicRepositoryImpl: BaseBuildingsPublicRepositoryImpl) : this(1, baseBuildingsPublicRepositoryImpl)
    constructor(baseCompaniesRepositoryImpl: BaseCompaniesRepositoryImpl) : this(2, baseCompaniesRepositoryImpl)
    constructor(baseHomeScreenContentRepositoryImpl: BaseHomeScreenContentRepositoryImpl) : this(
        3,
        baseHomeScreenContentRepositoryImpl
    )
    constructor(miniAppHostInfoProviderImpl: MiniAppHostInfoProviderImpl) : this(4, miniAppHostInfoProviderImpl)
    constructor(miniAppProxyInfoProviderImpl: MiniAppProxyInfoProviderImpl) : this(5, miniAppProxyInfoProviderImpl)
    constructor(categoryDataEntity: CategoryDataEntity) : this(6, categoryDataEntity)
    /**
     * The HomePresenter constructor takes tag 0 even though it is declared after tags 1 to 6;
     * declaration order plays no part in dispatch.
     */
    constructor(homePresenter: HomePresenter) : this(0, homePresenter)
    constructor(mainPresenter: MainPresenter) : this(7, mainPresenter)
    constructor(maintenancePresenter: MaintenancePresenter) : this(8, maintenancePresenter)
    constructor(passwordPresenter: PasswordPresenter) : this(9, passwordPresenter)
    constructor(policiesPresenter: PoliciesPresenter) : this(10, policiesPresenter)

    /**
     * Dispatches on classId, and a wrong input type for the chosen branch fails with
     * ClassCastException rather than being skipped. Branches return Observables, Singles or plain
     * entities, so a caller must know which tag it built in order to use the result.
     */
    override fun apply(obj: Any): Any? {
        when (this.classId) {
            0 -> {
                val presenter = this.target as HomePresenter
                val homeScreenData = obj as HomeScreenContentData
                // An absent default building, or one without a uuid, yields an empty uuid that is
                // still passed to every per-building load below.
                val buildingUuid = (homeScreenData.defaultBuilding.data as BuildingEntity?)?.uuid ?: ""
                // A preloaded theme is used as is; otherwise it is loaded for the default building
                val preloadedTheme = presenter.preloadedHomeData?.theme
                val themeObservable = if (preloadedTheme != null) {
                    Observable.just(Resource.success(preloadedTheme))
                } else {
                    // skipWhile drops leading emissions whose data is null, so a loading
                    // placeholder does not reach zip, and onErrorReturn turns a failure into
                    // success(null) so one failed source cannot fail the whole home screen.
                    presenter.themeRepository.loadTheme(buildingUuid)
                        .skipWhile { it.data == null }
                        .onErrorReturn { Resource.success(null) }
                }
                val paymentCardsObservable = presenter.paymentsRepository.getPaymentCards()
                    .skipWhile { it.data == null }
                    .onErrorReturn { Resource.success(null) }
                // The company Single is wrapped in a Resource and converted to an Observable so it
                // can join the zip; with no user info the uuid passed is null.
                val companyObservable = presenter.companiesRepository
                    .getCompanyByUuid(homeScreenData.userInfo.data?.companyUuid)
                    .map { Resource.success(it) }
                    .onErrorReturn { Resource.success(null) }
                    .toObservable()
                val buildingSettingsObservable = presenter.flowToObservable { presenter.loadBuildingSettings(buildingUuid) }
                    .skipWhile { it.data == null }
                    .onErrorReturn { Resource.success(null) }
                // resolveIfOrElse picks the universal or the regular loader from the same flag,
                // and the flag is checked separately for home, promoted and spotlight content.
                val homeContentObservable = presenter.isUniversalContentEnabled().resolveIfOrElse(
                    { presenter.loadUniversalHomeContent(buildingUuid) },
                    { presenter.loadHomeContent(buildingUuid) }
                )
                    .map { Resource.success(it) }
                    .onErrorReturn { Resource.success(null) }
                    .toObservable()
                val promotedContentObservable = presenter.isUniversalContentEnabled().resolveIfOrElse(
                    { presenter.loadUniversalPromotedContent(buildingUuid) },
                    { presenter.loadPromotedContent(buildingUuid) }
                )
                    .skipWhile { it.data == null }
                    .onErrorReturn { Resource.success(null) }
                val userSettingsObservable = presenter.flowToObservable { presenter.loadUserSettings() }
                    .skipWhile { it.data == null }
                    .onErrorReturn { Resource.success(null) }
                val spotlightContentObservable = presenter.isUniversalContentEnabled().resolveIfOrElse(
                    { presenter.loadUniversalSpotlightContent(buildingUuid) },
                    { presenter.loadSpotlightContent(buildingUuid) }
                )
                    .map { Resource.success(it) }
                    .onErrorReturn { Resource.success(null) }
                    .toObservable()
                // zip combines the n-th emission of every source, so a snapshot is built only
                // after all eight have emitted, and a source that completes before emitting yields
                // no snapshot. For example, if the theme emits twice and the others once, only the
                // first theme reaches copy. copy keeps every other field of the incoming data.
                return Observable.zip(
                    paymentCardsObservable,
                    companyObservable,
                    themeObservable,
                    buildingSettingsObservable,
                    homeContentObservable,
                    promotedContentObservable,
                    userSettingsObservable,
                    spotlightContentObservable
                ) { paymentCards, company, theme, buildingSettings, homeContent, promotedContent, userSettings, spotlightContent ->
                    homeScreenData.copy(
                        paymentCards = paymentCards,
                        company = company,
                        theme = theme,
                        buildingSettings = buildingSettings,
                        homeContent = homeContent,
                        promotedContent = promotedContent,
                        userSettings = userSettings,
                        spotlightContent = spotlightContent
                    )
                }
            }

            1 -> {
                val baseBuildingsPublicRepositoryImpl = this.target as BaseBuildingsPublicRepositoryImpl
                val uuid = obj as String
                // Falls back to the first stored building when the requested one is missing or has no uuid
                val building = baseBuildingsPublicRepositoryImpl.buildingsDao.getBuilding(uuid)
                // A stored building whose uuid is null or blank, for example "  ", counts as
                // missing and triggers the fallback.
                if (building != null && !building.uuid.isNullOrBlank()) {
                    return building
                }
                return baseBuildingsPublicRepositoryImpl.buildingsDao.getBuildings().firstOrNull()
            }

            2 -> {
                val baseCompaniesRepositoryImpl = this.target as BaseCompaniesRepositoryImpl
                val companyData = obj as CompanyData
                val companyPaging = companyData.paging
                // hasNext is written on the repository as a side effect. It becomes true only when
                // paging.next is non-empty, so a null paging, a null next or "" all leave it
                // false.
                val next = companyPaging?.next
                var hasNextPage = false
                if (!(next == null || next.isEmpty())) {
                    hasNextPage = true
                }
                baseCompaniesRepositoryImpl.hasNext = hasNextPage
                val companiesList = companyData.data
                // A missing data block or companies list yields an empty list instead of nothing.
                return Observable.just(companiesList?.companies ?: emptyList())
            }

            3 -> {
                val baseHomeScreenContentRepositoryImpl =
                    this.target as BaseHomeScreenContentRepositoryImpl
                val homeScreenContentData = obj as com.brilatix.app.data.homecontent.entities.HomeScreenContentData
                val paging = homeScreenContentData.paging
                val next = paging?.next
                var hasNextPage = false
                if (!(next == null || next.isEmpty())) {
                    hasNextPage = true
                }
                // Same rule as the companies branch: the flag reflects only whether this response
                // carried a non-empty next value.
                baseHomeScreenContentRepositoryImpl.hasNext = hasNextPage
                val data = homeScreenContentData.data
                val categories = data?.categories
                // Only categories that have contents are kept
                val filteredCategories = if (categories != null) {
                    categories.filter { categoryData ->
                        val contents = categoryData.contents
                        !(contents == null || contents.isEmpty())
                    }
                } else null
                return Observable.just(filteredCategories)
            }

            4 -> {
                val miniAppHostInfoProviderImpl = this.target as MiniAppHostInfoProviderImpl
                val defaultBuilding = obj as BuildingEntity
                // The theme is the first value loadTheme emits and has no error fallback, so a
                // theme failure fails the zipped Single.
                val themeSingle = miniAppHostInfoProviderImpl.themeRepository
                    .loadTheme(defaultBuilding.uuid ?: "")
                    .firstOrError()
                // Any failure in the company chain, including a user info stream that ends without
                // non-null data, gives an empty company name instead of an error.
                val companyNameSingle = miniAppHostInfoProviderImpl.userInfoRepository.loadUserInfo()
                    .skipWhile { it.data == null }
                    .firstOrError()
                    .flatMap { userInfo ->
                        miniAppHostInfoProviderImpl.companiesRepository.getCompanyByUuid(userInfo.data?.companyUuid)
                    }
                    .map { company -> company.name ?: "" }
                    .onErrorReturn { "" }
                // Emits the theme and the company name as a pair once both Singles succeed.
                return Single.zip(themeSingle, companyNameSingle) { theme, companyName -> theme to companyName }
            }

            5 -> {
                val miniAppProxyInfoProviderImpl = this.target as MiniAppProxyInfoProviderImpl
                val buildingEntity = obj as BuildingEntity
                // A building without a uuid asks for the theme of an empty uuid.
                return miniAppProxyInfoProviderImpl.themeRepository.loadTheme(buildingEntity.uuid ?: "")
            }

            6 -> {
                val category = this.target as CategoryDataEntity
                @Suppress("UNCHECKED_CAST")
                val contents = obj as List<HomeContentEntity>
                // Builds a new category with the captured uuid and name and the list passed in as
                // its contents; the captured category itself is not changed.
                return CategoryDataEntity(category.uuid, category.name, contents)
            }

            7 -> {
                val mainPresenter = this.target as MainPresenter
                val buildingEntity = obj as BuildingEntity
                return mainPresenter.themeRepository.loadTheme(buildingEntity.uuid ?: "")
            }

            8 -> {
                val maintenancePresenter = this.target as MaintenancePresenter
                val buildingEntity = obj as BuildingEntity
                // The view is updated before the maintenance data is loaded; with no attached view
                // the update is skipped but the load still runs.
                maintenancePresenter.view?.setBuildingData(buildingEntity)
                return maintenancePresenter.flowToObservable {
                    maintenancePresenter.loadMaintenanceData(buildingEntity)
                }
            }

            9 -> {
                val passwordPresenter = this.target as PasswordPresenter
                val token = obj as String
                // The device id is read from the Secure setting named android_id through the
                // presenter's context.
                return DeviceTokensRequestEntity(
                    token,
                    deviceId = Settings.Secure.getString(passwordPresenter.context.contentResolver, "android_id")
                )
            }

            else -> {
                // Reached for tag 10 and for any other tag. Unlike the other branches it ignores
                // obj: it fetches the messaging token itself, pairs it with the device id, then
                // posts it, and the result is the Single returned by postDeviceTokens.
                val policiesPresenter = this.target as PoliciesPresenter
                return FirebaseMessaging.getInstance().getTokenSingle()
                    .map { token ->
                        DeviceTokensRequestEntity(
                            token,
                            deviceId = Settings.Secure.getString(policiesPresenter.context.contentResolver, "android_id")
                        )
                    }
                    .flatMap { deviceTokensRequestEntity ->
                        policiesPresenter.userInfoRepository.postDeviceTokens(deviceTokensRequestEntity)
                    }
            }
        }
    }
}
