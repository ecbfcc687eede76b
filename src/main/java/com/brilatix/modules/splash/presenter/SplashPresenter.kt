/*
 * Drives the splash screen: it settles which building and language apply, gathers user, building,
 * payment and company data for the view's analytics setup, and then loads home screen content from
 * cache, network or preloaded data before handing it to the view or routing elsewhere. A typical
 * run goes from onStartLoaded or handleBranchDeeplink to startLoadInfoForSegmentAnalytics, then to
 * loadInfoForSegmentAnalytics, whose result is handed to the view's analytics setup together with
 * a callback that calls loadContent. loadContent checks the language, the maintenance and update
 * flags and the auth token, then either loads home content or falls back to the RK storage token
 * and the login screen. currentSegmentData is the state shared between the analytics step and the
 * home content step, and it supplies the building uuid. Most work is done in RxJava streams
 * subscribed here, while RK storage and MAC loading run through launchCoroutine.
 */
package com.brilatix.modules.splash.presenter

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import com.applanga.android.Applanga
import com.google.gson.Gson
import com.brilatix.core.data.repository.Resource
import com.brilatix.core.data.repository.coroutines.DefaultCoroutineScope
import com.brilatix.core.data.repository.coroutines.DefaultDispatchersProvider
import com.brilatix.core.data.repository.coroutines.DispatchersProvider
import com.brilatix.core.di.DefaultModuleCustomizationsProvider
import com.brilatix.core.entities.building.BuildingEntity
import com.brilatix.core.entities.localization.Language
import com.brilatix.core.modules.presenter.CommonPresenter
import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.services.FontsProvider
import com.brilatix.core.services.LocalizedStringsProvider
import com.brilatix.core.utils.extensions.putSerializable
import com.brilatix.core.utils.extensions.resolveIfOrElse
import com.brilatix.core.utils.extensions.failIfTooManyRequests
import com.brilatix.core.utils.extensions.failIfUnauthorized
import com.brilatix.entities.homecontent.CategoryDataEntity
import com.brilatix.entities.homecontent.CategoryInfoEntity
import com.brilatix.entities.homecontent.PreloadedHomeData
import com.brilatix.entities.payment.PaymentCardEntity
import com.brilatix.entities.theme.ThemeEntity
import com.brilatix.entities.trait.TraitEntity
import com.brilatix.entities.userinfo.UserInfoEntity
import com.brilatix.entities.wallet.WalletDataEntity
import com.brilatix.modules.splash.contract.SplashContract
import com.brilatix.services.AuthRepository
import com.brilatix.services.BuildingsPublicRepository
import com.brilatix.services.CompaniesRepository
import com.brilatix.services.HomeScreenContentRepository
import com.brilatix.services.MACRepository
import com.brilatix.services.PaymentsRepository
import com.brilatix.services.PromotedArticleRepository
import com.brilatix.services.PromotedContentRepository
import com.brilatix.services.RKStorageRepository
import com.brilatix.services.ThemeRepository
import com.brilatix.services.UserInfoRepository
import com.brilatix.services.UtilityButtonsRepository
import com.brilatix.services.WalletRepository
import com.brilatix.services.WhitelabelBaseUrlRepository
import com.brilatix.utils.extensions.getDeepLinkBuildingUuid
import com.brilatix.utils.homescreenconfigprovider.HomeScreenConfigProvider
import com.brilatix.utils.tokenprovider.TokenProvider
import io.branch.referral.BranchError
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function4
import io.reactivex.functions.Function6
import org.json.JSONObject
import timber.log.Timber
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

/**
 * Every dependency arrives through constructor injection. The coroutine scope and dispatchers are
 * passed on to CommonPresenter, which backs launchCoroutine, suspendToSingle and flowToObservable.
 */
class SplashPresenter @Inject constructor(internal val router: SplashContract.Router,
                                          internal val authRepository: AuthRepository,
                                          internal val themeRepository: ThemeRepository,
                                          internal val buildingsPublicRepository: BuildingsPublicRepository,
                                          private val utilityButtonsRepository: UtilityButtonsRepository,
                                          internal val homeScreenContentRepository: HomeScreenContentRepository,
                                          private val promotedArticleRepository: PromotedArticleRepository,
                                          private val walletRepository: WalletRepository,
                                          internal val sharedPreferences: SharedPreferences,
                                          internal val userInfoRepository: UserInfoRepository,
                                          private val macRepository: MACRepository,
                                          private val defaultModuleCustomizationsProvider: DefaultModuleCustomizationsProvider,
                                          internal val paymentsRepository: PaymentsRepository,
                                          private val rkStorageRepository: RKStorageRepository,
                                          internal val tokenProvider: TokenProvider,
                                          internal val context: Context,
                                          private val whitelabelBaseUrlRepository: WhitelabelBaseUrlRepository,
                                          internal val companiesRepository: CompaniesRepository,
                                          private val fontsProvider: FontsProvider,
                                          private val promotedContentRepository: PromotedContentRepository,
                                          internal val homeScreenConfigProvider: HomeScreenConfigProvider,
                                          private val localizationProvider: LocalizedStringsProvider,
                                          @DefaultCoroutineScope private val defaultCoroutinesScope: CoroutineScope,
                                          @DefaultDispatchersProvider private val defaultDispatchersProvider: DispatchersProvider) : CommonPresenter(defaultCoroutinesScope, defaultDispatchersProvider),
        SplashContract.Presenter {

    // Keys into the injected SharedPreferences, which are read on every pass through the loading
    // flow rather than cached.
    companion object {

        /**
         * Read by isUniversalContentEnabled. When it is true, every cached and remote content
         * helper uses promotedContentRepository instead of homeScreenContentRepository or
         * promotedArticleRepository.
         */
        private const val CONTENT_SERVICE_FLAG = "content_service"
        /**
         * When set, loadContent turns Applanga's show-id mode on. Nothing here ever turns it off.
         */
        private const val SHOW_APPLANGA_ID_MODE_FLAG = "show-applanga-id-mode"
        /**
         * Holds a Language as JSON, which loadContent parses with Gson. Any non-null stored value
         * makes loadContent skip the device language check.
         */
        private const val SELECTED_LANGUAGE_KEY = "selected_language"
        /**
         * Written by loadContent through putSerializable and read back with Gson to compare
         * against the device locale on the next launch.
         */
        private const val SYSTEM_LANGUAGE_KEY = "system_language"
        /**
         * openNextPage checks this flag before UPDATE_BLOCKER_FLAG, so maintenance wins when both
         * are set.
         */
        private const val MAINTENANCE_FLAG = "MAINTENANCE_MODE"
        private const val UPDATE_BLOCKER_FLAG = "UPDATE-BLOCKER"
    }

    // Collects the values that are passed to the view's analytics setup.
    // loadRemoteInfoForSegmentAnalytics fills the user and buildings, getRemoteSegmentInfo adds
    // payments and company name, and the default building is carried through from its input.
    data class SegmentData(val userInfoEntity: UserInfoEntity?,
                           var payments: List<PaymentCardEntity>?,
                           val buildings: List<BuildingEntity>?,
                           var companyName: String?,
                           var defaultBuildingEntity: BuildingEntity?,
                           val arePaymentsAndCompanyLoadedFromCache: Boolean = false,
                           val areBuildingsAndUserLoadedFromCache: Boolean = false)

    // Bundles the six sources that the home screen zips together. isLoadedFromCache is true only
    // when built by loadCachedHomeScreenContent; the remote path leaves it false.
    data class HomeScreenData(val themeEntity: ThemeEntity?,
                              val traits: List<TraitEntity>?,
                              val homeContents: List<CategoryDataEntity>?,
                              var promotedArticle: CategoryInfoEntity?,
                              val wallet: WalletDataEntity?,
                              val spotlightsItems: List<CategoryDataEntity>?,
                              val isLoadedFromCache: Boolean = false)

    // Assigned when loadInfoForSegmentAnalytics succeeds and cleared by onEmptyToken after the
    // databases are wiped. loadHomeScreenContent reads its default building, so a null value means
    // an empty building uuid.
    internal var currentSegmentData: SegmentData? = null

    // Nullable so that results arriving after unbindView are dropped; every call on it uses a safe
    // call.
    internal var view: SplashContract.View? = null

    override fun <ViewType : BaseView> bindView(view: ViewType) {
        // A view that does not implement SplashContract.View leaves this null, so all later view
        // calls become no-ops.
        this.view = view as? SplashContract.View
    }

    // Answers false right away unless preloading with the splash is enabled and a custom splash
    // exists. Otherwise a primary building with an image URL gives true, and one without an image
    // URL defers to isCacheAvailable. There is no observeOn here, so the callback runs on whatever
    // thread the sources emit on.
    override fun checkCanHideDefaultSplashImage(isPreloadWithSplashEnabled: Boolean, callback: (Boolean) -> Unit) {
        if (isPreloadWithSplashEnabled && defaultModuleCustomizationsProvider.hasCustomSplash) {
            buildingsPublicRepository.getPrimaryBuilding()
                    .onErrorReturn {
                        // An empty building replaces a failed lookup so that the chain still
                        // reaches the image check. Its empty uuid is then what isCacheAvailable
                        // receives.
                        BuildingEntity("", "")
                    }
                    .flatMap { building ->
                        if (building.imageUrl != null) {
                            Single.just(true)
                        } else {
                            isCacheAvailable(building.uuid)
                        }
                    }
                    .onErrorReturn {
                        // Turns any failure inside the flatMap into false, so the callback gets an
                        // answer instead of an error.
                        false
                    }
                    .subscribe({ canHideDefaultSplashImage ->
                        callback(canHideDefaultSplashImage)
                    }, {
                        Timber.e(it, it.message)
                        callback(false)
                    })
        } else {
            callback(false)
        }
    }

    // Asks for strings for the view's keys before applying custom fonts. Both calls need the view
    // to be bound first, or loadLocalization receives null keys.
    override fun onViewCreated() {
        loadLocalization(view?.localizationKeys)
        fontsProvider.handleCustomFonts()
    }

    // Opening the main screen waits for the logo animation, which onContentLoaded starts.
    override fun handleAnimationEnd(sharedElements: Map<View, String>, options: Bundle) {
        router.openMain(sharedElements, options)
    }

    override fun onContentLoaded(sharedElements: Map<View, String>, options: Bundle) {
        view?.animateBottomLogo(1000L, sharedElements, options)
    }

    override fun onViewDestroyed() {
        // no-op
    }

    // Before any loading starts, the default building's cache is checked. If preloading is enabled
    // and the cache is incomplete, the databases are cleared. For example, when preloading is on
    // and the default building lookup fails, onErrorReturn yields false and clearDatabases runs.
    // Success or failure then both continue with isLoadedFromCache false and no deep link or
    // preloaded data.
    override fun onStartLoaded(isPreloadWithSplashEnabled: Boolean) {
        buildingsPublicRepository.getDefaultBuilding()
                .flatMap { building ->
                    isCacheAvailable(building.uuid)
                }
                .onErrorReturn {
                    false
                }
                .flatMapCompletable { isCacheAvailable ->
                    if (isPreloadWithSplashEnabled && !isCacheAvailable) {
                        authRepository.clearDatabases()
                    } else {
                        Completable.complete()
                    }
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    startLoadInfoForSegmentAnalytics(isPreloadWithSplashEnabled, false, null, null)
                }, {
                    // A failed database clear is only logged, and loading still goes ahead.
                    Timber.e(it, it.message)
                    startLoadInfoForSegmentAnalytics(isPreloadWithSplashEnabled, false, null, null)
                })
    }

    // With preloading, the selected building is reset and the base URL reloaded before the
    // analytics step. The callback runs whether that succeeds or fails. Preloading also becomes
    // loadContent's isFirstLoad, which makes loadContentForHomeScreen try cached content first.
    override fun startLoadInfoForSegmentAnalytics(isPreloadWithSplashEnabled: Boolean, isLoadedFromCache: Boolean, deeplinkParams: String?, preloadedHomeScreenData: PreloadedHomeData?) {
        if (isPreloadWithSplashEnabled) {
            buildingsPublicRepository.resetSelectedBuildingUuid()
                    .andThen(whitelabelBaseUrlRepository.loadBaseUrl())
                    .subscribe({
                        loadInfoForSegmentAnalytics(isPreloadWithSplashEnabled, preloadedHomeScreenData) {
                            // The arguments are positional. isLoadedFromCache fills loadContent's
                            // isManualBuildingSwitch slot, and the preload flag fills isFirstLoad.
                            // The deep link goes on to the main screen.
                            loadContent(null, mapOf(), deeplinkParams, isPreloadWithSplashEnabled, isLoadedFromCache, preloadedHomeScreenData)
                        }
                    }, {
                        loadInfoForSegmentAnalytics(isPreloadWithSplashEnabled, preloadedHomeScreenData) {
                            loadContent(null, mapOf(), deeplinkParams, isPreloadWithSplashEnabled, isLoadedFromCache, preloadedHomeScreenData)
                        }
                    })

        } else {
            loadInfoForSegmentAnalytics(isPreloadWithSplashEnabled, preloadedHomeScreenData) {
                // Without preloading, isFirstLoad is false, so home content comes straight from
                // the remote sources.
                loadContent(null, mapOf(), deeplinkParams, false, isLoadedFromCache, preloadedHomeScreenData)
            }
        }
    }

    // A deep link with a building uuid first loads the remote buildings and then stores that uuid
    // as the selected building. A missing uuid or a Branch error becomes a failed Completable, so
    // both cases share the fallback branch.
    override fun handleBranchDeeplink(isPreloadWithSplashEnabled: Boolean, isLoadedFromCache: Boolean, preloadedHomeData: PreloadedHomeData?, data: JSONObject?, error: BranchError?) {
        val uuid = data?.getDeepLinkBuildingUuid().orEmpty()

        // Example: data is null and error is null, so uuid is empty. The error branch runs without
        // logging and continues with the caller's preload flag and no deep link.
        resolveIfOrElse(uuid.isBlank() || error != null, {
            Completable.error(IllegalStateException(error?.message))
        }, {
            // The loaded building list is ignored; it only has to finish before the selection is
            // stored. If it fails, the uuid is never stored.
            buildingsPublicRepository.loadRemoteBuildings()
                    .flatMapCompletable {
                        buildingsPublicRepository.setSelectedBuildingUuid(uuid)
                    }
        })
                .subscribe({
                    // On success the preload flag is forced to false, which skips the building
                    // reset in startLoadInfoForSegmentAnalytics. The deep link JSON is passed on
                    // as a string.
                    startLoadInfoForSegmentAnalytics(false, isLoadedFromCache, data?.toString(), preloadedHomeData)
                }, {
                    // Logging happens only when a uuid was present, so a launch without a deep
                    // link is not logged as an error.
                    if (uuid.isNotBlank()) {
                        Timber.e(it, it.message)
                    }
                    startLoadInfoForSegmentAnalytics(isPreloadWithSplashEnabled, isLoadedFromCache, null, preloadedHomeData)
                })
    }

    // A preloaded theme is used as is. Otherwise the default building's theme stream is used, with
    // loading states skipped. skipWhile only drops the leading non-final emissions, so any later
    // emission also updates the view. The resource's data, possibly null, is passed as the image
    // URL.
    override fun loadBackgroundImage(preloadedHomeData: PreloadedHomeData?) {
        buildingsPublicRepository.getDefaultBuilding()
                .flatMapObservable { building ->
                    preloadedHomeData?.theme?.let { Observable.just(Resource.success(it)) }
                            ?: themeRepository.loadTheme(building.uuid).skipWhile {
                                it.status != Resource.Status.SUCCESS && it.status != Resource.Status.ERROR
                            }
                }
                .subscribe({ theme ->
                    view?.setBackgroundImageUrl(theme.data?.homeHeaderImageUrl)
                }, { throwable ->
                    Timber.e(throwable, throwable.message)
                })
    }

    // Null keys mean no lookup and no view update.
    override fun loadLocalization(localizationKeys: List<String>?) {
        localizationKeys?.let { keys ->
            localizationProvider.getValues(keys) { values ->
                view?.setLocalization(values)
            }
        }
    }

    override fun unbindView() {
        view = null
    }

    // First the app language is settled, then openNextPage routes. The order is maintenance, then
    // update blocker, then the auth token: a successful token loads home content, and any other
    // status or an error falls back to RK storage. Every branch of the language check calls
    // openNextPage once.
    override fun loadContent(backgroundBitmap: Bitmap?, sharedElements: Map<View, String>,
                             deeplinkParams: String?, isFirstLoad: Boolean, isManualBuildingSwitch: Boolean,
                             preloadedHomeData: PreloadedHomeData?) {
        fun openNextPage() {
            if (sharedPreferences.getBoolean(MAINTENANCE_FLAG, false)) {
                router.openMaintenance()
            } else if (sharedPreferences.getBoolean(UPDATE_BLOCKER_FLAG, false)) {
                router.openUpdateBlocker()
            } else {
                authRepository.authToken.subscribe({ token ->
                    if (token.status == Resource.Status.SUCCESS) {
                        loadHomeScreenContent(sharedElements, backgroundBitmap, deeplinkParams, isFirstLoad, isManualBuildingSwitch, preloadedHomeData)
                    } else {
                        checkInfoFromRKStorage(backgroundBitmap, sharedElements, deeplinkParams, isFirstLoad, preloadedHomeData)
                    }
                }, {
                    checkInfoFromRKStorage(backgroundBitmap, sharedElements, deeplinkParams, isFirstLoad, preloadedHomeData)
                })
            }
        }

        Timber.d("Check App Language")
        val deviceLocale = Locale.getDefault()

        val selectedLanguage = sharedPreferences.getString(SELECTED_LANGUAGE_KEY, null)?.let { Gson().fromJson(it, Language::class.java) }
        val systemLanguage = sharedPreferences.getString(SYSTEM_LANGUAGE_KEY, null)?.let { Gson().fromJson(it, Language::class.java) }

        if (sharedPreferences.getBoolean(SHOW_APPLANGA_ID_MODE_FLAG, false)) {
            Applanga.setShowIdModeEnabled(true)
        }

        when {
            selectedLanguage != null -> openNextPage()
            (deviceLocale.toLanguageTag() != systemLanguage?.languageCode && systemLanguage != null)
                    || (deviceLocale.toLanguageTag() != Language.ENGLISH.languageCode && systemLanguage == null)
                    || systemLanguage == null -> {
                // Either the full tag or just the language part can match. So a device tag with a
                // region can still match a Language whose code is only the language part.
                val newLanguageSpecification = Language.values().firstOrNull {
                    it.languageCode == deviceLocale.toLanguageTag() || it.languageCode == deviceLocale.language
                }
                // Whether or not a match is found, openNextPage still runs. Only a match is saved.
                newLanguageSpecification?.let {
                    Timber.d("Load language ${it.displayName}")
                    sharedPreferences.edit().putSerializable(SYSTEM_LANGUAGE_KEY, it).apply()
                    openNextPage()
                } ?: Timber.d("\u0421an't find the device language").also { openNextPage() }
            }
            else -> openNextPage()
        }

        // Registered after routing has started, so the localization refresh happens whenever
        // Applanga finishes its update, independent of the page flow.
        Applanga.update {
            loadLocalization(view?.localizationKeys)
        }
    }

    // Used when the auth repository has no successful token. A blank or missing RK storage token
    // clears the local data through onEmptyToken and opens login without waiting for the clear to
    // finish. Otherwise the token is given to tokenProvider and loadContent is run again with a
    // null background bitmap and isManualBuildingSwitch false.
    internal fun checkInfoFromRKStorage(backgroundBitmap: Bitmap?, sharedElements: Map<View, String>, deeplinkParams: String?,
                                       isFirstLoad: Boolean, preloadedHomeData: PreloadedHomeData?) {
        launchCoroutine {
            val authToken = rkStorageRepository.getAuthToken()
            if (authToken.isNullOrBlank()) {
                onEmptyToken()
                router.openLogin(sharedElements, deeplinkParams, isFirstLoad, preloadedHomeData)
            } else {
                tokenProvider.setToken(authToken)
                loadContent(null, sharedElements, deeplinkParams, isFirstLoad, false, preloadedHomeData)
            }
        }
    }

    // Runs without being awaited: home content loading goes ahead whether or not this finishes.
    private fun loadMACImplementation(buildingUuid: String) {
        launchCoroutine {
            macRepository.loadMACImplementation(buildingUuid)
        }
    }

    // The building comes from the analytics step's segment data. Without it, MAC loading is
    // skipped and an empty uuid is used for content. A failure still reaches the view, with null
    // home data, so the splash flow can continue.
    private fun loadHomeScreenContent(sharedElements: Map<View, String>, backgroundBitmap: Bitmap?, deeplinkParams: String?,
                                      isFirstLoad: Boolean, isManualBuildingSwitch: Boolean, preloadedHomeData: PreloadedHomeData?) {
        currentSegmentData?.defaultBuildingEntity?.uuid?.let { loadMACImplementation(it) }
        val buildingUuid = currentSegmentData?.defaultBuildingEntity?.uuid.orEmpty()
        loadContentForHomeScreen(buildingUuid, isFirstLoad, preloadedHomeData, { homeScreenData ->
            view?.onHomeScreenContentLoaded(homeScreenData, backgroundBitmap, sharedElements, deeplinkParams, isManualBuildingSwitch, preloadedHomeData)
        }, { throwable ->
            Timber.e(throwable, throwable.message)
            view?.onHomeScreenContentLoaded(null, backgroundBitmap, sharedElements, deeplinkParams, isManualBuildingSwitch, preloadedHomeData)
        })
    }

    // isFirstLoad chooses a cache-first attempt. Later loads go straight to the remote sources.
    private fun loadContentForHomeScreen(buildingUuid: String, isFirstLoad: Boolean, preloadedHomeData: PreloadedHomeData?,
                                         onSuccess: (HomeScreenData) -> Unit, onError: (Throwable) -> Unit) {
        if (isFirstLoad) {
            // Cached content is shown first; the remote content is loaded if the cache can't be read
            loadCachedHomeScreenContent(buildingUuid, onSuccess) {
                loadRemoteHomeScreenContent(buildingUuid, preloadedHomeData, onSuccess, onError)
            }
        } else {
            loadRemoteHomeScreenContent(buildingUuid, preloadedHomeData, onSuccess, onError)
        }
    }

    // All six cached sources must emit for the zip to succeed, and any error among them falls to
    // onCacheError. Null data in a source does not count as a failure. For example, a cached theme
    // with a null wallet still gives success, with a null wallet. This is unlike isCacheAvailable,
    // which requires non-null data.
    private fun loadCachedHomeScreenContent(buildingUuid: String, onSuccess: (HomeScreenData) -> Unit, onCacheError: (Throwable) -> Unit) {
        Single.zip(
                themeRepository.loadCachedTheme(buildingUuid),
                suspendToSingle { utilityButtonsRepository.loadCachedUtilityButtons(buildingUuid) },
                getCachedHomeContent(buildingUuid),
                getCachedPromotedContent(buildingUuid),
                suspendToSingle { walletRepository.loadCachedWallet() },
                getCachedHomeSpotlightContent(buildingUuid),
                Function6 { theme, traits, homeContent, promotedArticle, wallet, spotlights ->
                    HomeScreenData(theme.data, traits.data, homeContent.data, promotedArticle.data, wallet.data, spotlights.data, true)
                })
                .subscribe({ homeScreenData ->
                    onSuccess(homeScreenData)
                }, { error ->
                    onCacheError(error)
                })
    }

    // The token status decides the source. SUCCESS loads remote user and buildings. ERROR clears
    // the local data and continues with empty segment data. Any other status emits nothing.
    // Payments and company are then added, and the result is stored in currentSegmentData. The
    // view's analytics setup runs only when a default building uuid exists; otherwise the callback
    // is called directly.
    internal fun loadInfoForSegmentAnalytics(isPreloadWithSplashEnabled: Boolean, preloadedHomeData: PreloadedHomeData?, callback: () -> Unit) {
        authRepository.authToken
                .flatMapObservable { token ->
                    return@flatMapObservable when (token.status) {
                        // SplashFlowFunction adds the default building to the segment data
                        Resource.Status.SUCCESS -> loadRemoteInfoForSegmentAnalytics(preloadedHomeData)
                                .flatMapSingle(SplashFlowFunction(this)).map { it.second }
                        Resource.Status.ERROR -> {
                            onEmptyToken()
                            Observable.just(SegmentData(null, null, null, null, null))
                        }
                        else -> Observable.empty()
                    }
                }
                .flatMapSingle { segmentData ->
                    getRemoteSegmentInfo(segmentData)
                }
                .subscribe({ segmentData ->
                    currentSegmentData = segmentData
                    // Example: an ERROR token gives all-null segment data, so the default building
                    // is null and callback() runs without analytics setup.
                    if (segmentData.defaultBuildingEntity?.uuid != null) {
                        initLaunchDarklyAndSegmentAnalytics(segmentData.userInfoEntity,
                                segmentData.defaultBuildingEntity,
                                segmentData.payments,
                                segmentData.buildings,
                                segmentData.companyName,
                                callback)
                    } else {
                        callback()
                    }
                }, { throwable ->
                    Timber.e(throwable, throwable.message)
                    // On failure, the last stored segment data, which may be null, is used, so the
                    // flow still goes through the view and its callback.
                    initLaunchDarklyAndSegmentAnalytics(
                            currentSegmentData?.userInfoEntity,
                            currentSegmentData?.defaultBuildingEntity,
                            currentSegmentData?.payments,
                            currentSegmentData?.buildings,
                            currentSegmentData?.companyName,
                            callback
                    )
                })
    }

    // Preloaded buildings are wrapped as success and skip the unauthorized and too-many-requests
    // checks. Preloaded user info is wrapped inside the parentheses, so it still passes through
    // both checks. The zip pairs the first final result from each side.
    internal fun loadRemoteInfoForSegmentAnalytics(preloadedHomeData: PreloadedHomeData?): Observable<SegmentData> {
        val buildingsObservable = preloadedHomeData?.buildings?.let { Observable.just(Resource.success(it)) }
                ?: buildingsPublicRepository.loadBuildings()
                        .failIfUnauthorized()
                        .failIfTooManyRequests("Unable to load buildings")
                        .skipWhile {
                            it.status != Resource.Status.SUCCESS && it.status != Resource.Status.ERROR
                        }
        val userObservable = (preloadedHomeData?.userInfo?.let { Observable.just(Resource.success(it)) }
                ?: userInfoRepository.loadUserInfo())
                .failIfUnauthorized()
                .failIfTooManyRequests("Unable to load user info")
                .skipWhile {
                    it.status != Resource.Status.SUCCESS && it.status != Resource.Status.ERROR
                }
        return Observable.zip(
                buildingsObservable,
                userObservable,
                BiFunction { resourceBuildings, resourceUserInfo ->
                    SegmentData(
                            (resourceUserInfo as? Resource.SuccessfulResource<UserInfoEntity>)?.data,
                            null,
                            (resourceBuildings as? Resource.SuccessfulResource<List<BuildingEntity>>)?.data,
                            null,
                            null)
                }
        )
    }

    // Replaces only the payments and company name; the user, buildings and default building are
    // copied from the input. A null input leaves those copied fields null, and the company lookup
    // then gets a null uuid.
    internal fun getRemoteSegmentInfo(segmentData: SegmentData?): Single<SegmentData> =
            Single.zip(
                    paymentsRepository.getPaymentCards().skipWhile {
                        it.status != Resource.Status.SUCCESS && it.status != Resource.Status.ERROR
                    }.firstOrError(),
                    companiesRepository.getCompanyByUuid(segmentData?.userInfoEntity?.companyUuid).map { Resource.success(it.name) }.onErrorReturn { Resource.error(it) },
                    BiFunction { payments, companyName ->
                        SegmentData(segmentData?.userInfoEntity,
                                (payments as? Resource.SuccessfulResource<List<PaymentCardEntity>>)?.data,
                                segmentData?.buildings,
                                (companyName as? Resource.SuccessfulResource<String>)?.data,
                                segmentData?.defaultBuildingEntity)
                    }
            )

    // Delegates entirely to the view. With no view bound, nothing runs, and that includes the
    // callback.
    @Throws(IllegalAccessException::class)
    internal fun initLaunchDarklyAndSegmentAnalytics(userInfo: UserInfoEntity?, buildingEntity: BuildingEntity?,
                                                    payments: List<PaymentCardEntity>?, buildings: List<BuildingEntity>?,
                                                    companyName: String?, callback: () -> Unit) {
        view?.initLaunchDarklyAndSegmentAnalytics(userInfo, buildingEntity, payments, buildings, companyName, callback)
    }

    // Runs asynchronously; callers go on without waiting. currentSegmentData is cleared only after
    // a successful clear, and a failed clear ends the screen with that error through the router.
    internal fun onEmptyToken() {
        authRepository.clearDatabases()
                .subscribe({
                    currentSegmentData = null
                }, {
                    router.finishWithError(it)
                })
    }

    // Theme, utility buttons, promoted article and wallet are filtered to final statuses here;
    // home content and spotlights are used as their helpers return them. Later emissions from the
    // sources are zipped too, so onSuccess can run more than once.
    private fun loadRemoteHomeScreenContent(buildingUuid: String?, preloadedHomeData: PreloadedHomeData?,
                                            onSuccess: (HomeScreenData) -> Unit, onError: (Throwable) -> Unit) {
        val loadTheme = preloadedHomeData?.theme?.let { Observable.just(Resource.success(it)) }
                ?: themeRepository.loadTheme(buildingUuid).skipWhile {
                    // wait for success or error
                    it.status != Resource.Status.SUCCESS && it.status != Resource.Status.ERROR
                }
        val loadUtilityButtons = flowToObservable { utilityButtonsRepository.loadUtilityButtons(buildingUuid) }.skipWhile {
            it.status != Resource.Status.SUCCESS && it.status != Resource.Status.ERROR
        }
        val loadHomeContent = getRemoteHomeContent(buildingUuid)
        val loadPromotedArticle = getRemoteHomePromotedContent(buildingUuid).skipWhile {
            it.status != Resource.Status.SUCCESS && it.status != Resource.Status.ERROR
        }
        val loadUserCard = flowToObservable { walletRepository.loadWallet() }.skipWhile {
            it.status != Resource.Status.SUCCESS && it.status != Resource.Status.ERROR
        }.onErrorReturn {
            // A wallet failure becomes an error resource, so it cannot fail the whole zip the way
            // the other sources can.
            Resource.error(-1, null)
        }
        val loadSpotlights = getRemoteHomeSpotlightContent(buildingUuid)
        Observable.zip(loadTheme, loadUtilityButtons, loadHomeContent, loadPromotedArticle, loadUserCard, loadSpotlights,
                Function6 { theme, traits, homeContent, promotedArticle, wallet, spotlights ->
                    HomeScreenData(theme.data, traits.data, homeContent.data, promotedArticle.data, wallet.data, spotlights.data)
                })
                .subscribe({ homeScreenData ->
                    onSuccess(homeScreenData)
                }, { error ->
                    onError(error)
                })
    }

    // Like the helpers below, this passes the universal content flag and both possible sources to
    // resolveIfOrElse. Only the homeScreenContentRepository branches and the remote home content
    // branch receive the spotlight setting.
    private fun getRemoteHomeContent(buildingUuid: String?) = resolveIfOrElse(isUniversalContentEnabled(), {
        promotedContentRepository.loadRemotePromotedContentAsCategoryData(buildingUuid, homeScreenConfigProvider.isHomeScreenSpotlightEnabled)
    }, {
        homeScreenContentRepository.loadRemoteHomeScreenContent(buildingUuid, homeScreenConfigProvider.isHomeScreenSpotlightEnabled)
    })

    private fun getRemoteHomePromotedContent(buildingUuid: String?) = resolveIfOrElse(isUniversalContentEnabled(), {
        promotedContentRepository.loadRemotePromotedContent(buildingUuid)
    }, {
        promotedArticleRepository.loadRemotePromotedArticle(buildingUuid)
    })

    private fun getRemoteHomeSpotlightContent(buildingUuid: String?) = resolveIfOrElse(isUniversalContentEnabled(), {
        promotedContentRepository.loadRemotePromotedContentAsSpotlightsCategoryData(buildingUuid)
    }, {
        homeScreenContentRepository.loadRemoteSpotlightsHomeScreenContent(buildingUuid, homeScreenConfigProvider.isHomeScreenSpotlightEnabled)
    })

    private fun getCachedHomeContent(buildingUuid: String?) = resolveIfOrElse(isUniversalContentEnabled(), {
        promotedContentRepository.loadCachedPromotedContentAsCategoryData(buildingUuid)
    }, {
        homeScreenContentRepository.loadCachedHomeScreenContent(buildingUuid)
    })

    private fun getCachedPromotedContent(buildingUuid: String?) = resolveIfOrElse(isUniversalContentEnabled(), {
        promotedContentRepository.loadCachedPromotedContent(buildingUuid)
    }, {
        promotedArticleRepository.loadCachedPromotedArticle(buildingUuid)
    })

    private fun getCachedHomeSpotlightContent(buildingUuid: String?) = resolveIfOrElse(isUniversalContentEnabled(), {
        promotedContentRepository.loadCachedPromotedContentAsSpotlightsCategoryData(buildingUuid)
    }, {
        homeScreenContentRepository.loadCachedSpotlightsHomeScreenContent(buildingUuid)
    })

    // Read fresh on each call, so the cached and remote helpers each check the flag at the moment
    // they build their streams.
    private fun isUniversalContentEnabled() = sharedPreferences.getBoolean(CONTENT_SERVICE_FLAG, false)

    // True only when theme, utility buttons, home content and wallet all have non-null cached
    // data; promoted content and spotlights are not checked. For example, a cache missing only the
    // wallet gives false, which makes onStartLoaded clear the databases when preloading. Any error
    // also gives false.
    internal fun isCacheAvailable(buildingId: String?) = Single.zip(
            themeRepository.loadCachedTheme(buildingId),
            suspendToSingle { utilityButtonsRepository.loadCachedUtilityButtons(buildingId) },
            getCachedHomeContent(buildingId),
            suspendToSingle { walletRepository.loadCachedWallet() },
            Function4 { theme, traits, content, wallet ->
                theme.data != null && traits.data != null && content?.data != null && wallet.data != null
            }
    ).onErrorReturn {
        false
    }
}
