/*
 * Drives the app's main screen: it builds the bottom-navigation tabs, fills the drawer with
 * buildings, the user and their company, and routes deep links to screens, content or another
 * building. On view creation it loads localization, then the building list, then the default
 * building's theme, and only after that the default building and user info. loadScreens may call
 * itself once after it has put wallet and building data into the bundle, and it adds optional
 * Rewards and Spotlight tabs to one shared sorted set of tabs. Deep links are first checked
 * against the available buildings, so the app can switch building before handleDeeplinkAction
 * opens the target. Tracking calls come before navigation, but a failed event never stops the
 * navigation that follows it.
 */
package com.brilatix.modules.main.presenter

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import com.applanga.android.Applanga
import com.brilatix.R
import com.brilatix.app.data.track.entities.v1.TrackEventV1ContentType
import com.brilatix.core.data.repository.Status
import com.brilatix.core.data.repository.coroutines.DefaultCoroutineScope
import com.brilatix.core.data.repository.coroutines.DefaultDispatchersProvider
import com.brilatix.core.data.repository.coroutines.DispatchersProvider
import com.brilatix.core.entities.building.BuildingEntity
import com.brilatix.core.entities.track.TrackEventType
import com.brilatix.core.modules.presenter.CommonPresenter
import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.services.GecinaIconsProvider
import com.brilatix.core.services.LocalizedStringsProvider
import com.brilatix.core.utils.extensions.withDefaultProgressObserver
import com.brilatix.entities.homecontent.CategoryDataEntity
import com.brilatix.entities.track.TrackEntityV1
import com.brilatix.entities.userinfo.UserInfoEntity
import com.brilatix.entities.wallet.WalletDataEntity
import com.brilatix.modules.articleview.typed.ArticleType
import com.brilatix.modules.discover.view.DiscoverFragment
import com.brilatix.modules.home.view.HomeFragment
import com.brilatix.modules.main.DeepLinkKeys
import com.brilatix.modules.main.DeepLinkScreen
import com.brilatix.modules.main.DeepLinkUtilityButton
import com.brilatix.modules.main.ScreenItem
import com.brilatix.modules.main.ScreenItemPosition
import com.brilatix.modules.main.contract.MainContract
import com.brilatix.modules.maintenance.view.MaintenanceFragment
import com.brilatix.modules.reward.view.RewardFragment
import com.brilatix.modules.spotlight.view.SpotlightFragment
import com.brilatix.modules.updateblocker.view.UpdateBlockerFragment
import com.brilatix.services.BuildingsPublicRepository
import com.brilatix.services.CompaniesRepository
import com.brilatix.services.ThemeRepository
import com.brilatix.services.TrackRepository
import com.brilatix.services.UserInfoRepository
import com.brilatix.services.UtilityButtonsRepository
import com.brilatix.services.WalletRepository
import com.brilatix.utils.extensions.enableLocalLogger
import com.brilatix.utils.extensions.getDeepLinkBuildingUuid
import java.util.SortedSet
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import timber.log.Timber

/**
 * Presenter for MainContract. The view is bound through bindView and read as nullable everywhere,
 * so results that arrive after unbindView are dropped. Screens and modules open through router.
 */
class MainPresenter @Inject constructor(
    internal val context: Context,
    internal val router: MainContract.Router,
    private val sharedPreferences: SharedPreferences,
    internal val buildingsPublicRepository: BuildingsPublicRepository,
    internal val themeRepository: ThemeRepository,
    internal val userInfoRepository: UserInfoRepository,
    internal val companiesRepository: CompaniesRepository,
    private val localizationProvider: LocalizedStringsProvider,
    internal val trackRepository: TrackRepository,
    private val utilityButtonsRepository: UtilityButtonsRepository,
    private val walletRepository: WalletRepository,
    private val gecinaIconsProvider: GecinaIconsProvider,
    @DefaultCoroutineScope defaultCoroutinesScope: CoroutineScope,
    @DefaultDispatchersProvider defaultDispatchersProvider: DispatchersProvider
) : CommonPresenter(defaultCoroutinesScope, defaultDispatchersProvider), MainContract.Presenter {

    /**
     * Null until bindView receives a MainContract.View. Every callback reaches the view through a
     * safe call.
     */
    internal var view: MainContract.View? = null
    override fun onViewDestroyed() {}

    /**
     * Ordered by ScreenItem's own comparison, so a tab's index depends on that order and not on
     * insertion order. Because it is a sorted set, an added item that compares equal to one
     * already present is not added again. This matters when loadScreens or
     * setScreenItemsWithRewards run more than once. The lazy block reads the two home UI flags
     * from preferences only once, on first access.
     */
    private val screenItems: SortedSet<ScreenItem> by lazy {
        sortedSetOf(
            ScreenItem(
                id = R.id.bottom_nav_home,
                title = Applanga.getStringNoDefaultValue(context, R.string.nav_bottom_HOME),
                imageUrl = null,
                iconResId = R.drawable.ic_home,
                fragmentClass = HomeFragment::class.qualifiedName!!,
                fragmentArguments = bundleOf(
                    "use-old-home-screen-ui" to sharedPreferences.getBoolean("use-old-home-screen-ui", true),
                    "homescreen-ui-refresh" to sharedPreferences.getBoolean("homescreen-ui-refresh", false)
                ),
                position = ScreenItemPosition.HOME
            ),
            ScreenItem(
                id = R.id.bottom_nav_discover,
                title = Applanga.getStringNoDefaultValue(context, R.string.nav_bottom_Discover),
                imageUrl = null,
                iconResId = R.drawable.ic_discover,
                fragmentClass = DiscoverFragment::class.qualifiedName!!,
                position = ScreenItemPosition.DISCOVER
            )
        )
    }

    /**
     * Set by loadDefaultBuilding and passed to trackRepository.identify. Identify uses whatever
     * value it holds at the moment the user info arrives.
     */
    private var defaultBuildingUuid: String? = ""
    /**
     * Cache of remote buildings used to check deep link building uuids. It is filled only on the
     * first such check and reused afterwards.
     */
    private var availableBuildings = listOf<BuildingEntity>()

    override fun <ViewType : BaseView> bindView(view: ViewType) {
        // A view that does not implement MainContract.View leaves the presenter without a view.
        this.view = view as? MainContract.View
    }

    override fun unbindView() {
        this.view = null
    }

    override fun onViewCreated() {
        val currentView: BaseView? = view
        // With no keys from the view, loadLocalization does nothing.
        loadLocalization(currentView?.getLocalizationKeys())
        // Theme, default building and user info load after the building list, on success or
        // failure alike. A failed building fetch does not block startup. The drawer lists the buildings.
        val afterFetchBuildingData = {
            loadTheme {
                loadDefaultBuilding()
                loadUserInfo()
            }
        }
        // Both the success and the error handler run the same continuation, so the theme and user
        // loading happen either way.
        buildingsPublicRepository.loadBuildings()
            .subscribe(
                { resource ->
                    resource.data?.let { view?.setBuildings(it) }
                    afterFetchBuildingData()
                },
                { afterFetchBuildingData() }
            )
        // The stored key is removed on every view creation.
        sharedPreferences.edit().remove("HqOAppInstanceUUID").apply()
    }

    /**
     * Stores the default building uuid and passes it to the view. A failed lookup is ignored, so
     * the field keeps its previous value.
     */
    private fun loadDefaultBuilding() {
        buildingsPublicRepository.getDefaultBuilding()
            .subscribe(
                { defaultBuilding ->
                    defaultBuildingUuid = defaultBuilding.uuid
                    view?.setDefaultBuildingUuid(defaultBuildingUuid)
                },
                { }
            )
    }

    // Calls the given action once the theme of the default building is loaded, also on failure
    private fun loadTheme(onFinished: () -> Unit) {
        // If the default building itself cannot be read, the error handler still calls onFinished,
        // so startup continues.
        buildingsPublicRepository.getDefaultBuilding()
            .flatMapObservable { defaultBuilding -> themeRepository.loadTheme(defaultBuilding.uuid.orEmpty()) }
            .subscribe(
                ResourceFinishedConsumer(onFinished),
                { onFinished() }
            )
    }

    /**
     * Loads the user only after the default building resolves. Each emission carrying data
     * identifies the user for tracking and refreshes the drawer. Emissions without data are
     * ignored.
     */
    private fun loadUserInfo() {
        buildingsPublicRepository.getDefaultBuilding()
            .flatMapObservable { userInfoRepository.loadUserInfo() }
            .subscribe(
                { resource -> resource.data?.let {
                    trackRepository.identify(it, defaultBuildingUuid)
                    showUser(it)
                } },
                { Timber.e(it) }
            )
    }

    // The drawer shows the user and their company
    private fun showUser(userInfo: UserInfoEntity) {
        view?.setUserInfo(userInfo)
        // The company lookup runs after the user is shown, so the drawer can show the user even
        // when the company call fails.
        companiesRepository.getCompanyByUuid(userInfo.companyUuid)
            .subscribe({ view?.setUserCompany(it) }, { Timber.e(it) })
    }

    /**
     * onErrorComplete turns a failed event into completion, so onTracked runs whether or not the
     * event was sent.
     */
    private fun trackReferralLink(onTracked: () -> Unit) {
        trackRepository.sendHelixEventV1(TrackEntityV1(TrackEventType.SHARE_LINK_BUTTON_CLICKED, emptyMap()))
            .onErrorComplete()
            .subscribe { onTracked() }
    }

    /**
     * Refreshes the default building and identifies the cached user again. The two calls run
     * independently.
     */
    override fun updateUserInfo() {
        loadDefaultBuilding()
        userInfoRepository.loadCachedUserInfo()
            .subscribe(
                {
                    trackRepository.identify(it, defaultBuildingUuid)
                },
                { Timber.e(it) }
            )
    }

    override val isLocalLoggerEnabled: Boolean
        get() = enableLocalLogger(sharedPreferences)

    override fun loadLocalization(keys: List<String>?) {
        keys?.let { localizationKeys ->
            localizationProvider.getValues(localizationKeys) { localizedStrings ->
                view?.setLocalization(localizedStrings)
            }
        }
    }

    /**
     * Chooses the tabs in priority order: maintenance, then update blocker, then a known rewards
     * state with a filled bundle, then a first pass with an empty bundle that fetches data and
     * calls this method again. Any other case builds the tabs from the bundle as it is. A null
     * bundle with neither flag set reaches the last branch: no wallet and no spotlight data are
     * found, so only the default Home and Discover tabs are shown.
     */
    override fun loadScreens(bundle: Bundle?) {
        if (sharedPreferences.getBoolean("MAINTENANCE_MODE", false)) {
            // The bundle is cleared so that no earlier wallet or spotlight content is carried into
            // the single blocking screen.
            bundle?.clear()
            view?.let {
                it.setSingleScreenItem(
                    setOf(
                        ScreenItem(
                            id = R.id.bottom_nav_home,
                            title = Applanga.getStringNoDefaultValue(context, R.string.title_maintenance),
                            imageUrl = null,
                            iconResId = R.drawable.ic_home,
                            fragmentClass = MaintenanceFragment::class.qualifiedName!!,
                            position = ScreenItemPosition.HOME
                        )
                    )
                )
            }
        } else if (sharedPreferences.getBoolean("UPDATE-BLOCKER", false)) {
            bundle?.clear()
            view?.let {
                it.setSingleScreenItem(
                    setOf(
                        ScreenItem(
                            id = R.id.bottom_nav_home,
                            title = Applanga.getStringNoDefaultValue(context, R.string.title_update_blocker),
                            imageUrl = null,
                            iconResId = R.drawable.ic_home,
                            fragmentClass = UpdateBlockerFragment::class.qualifiedName!!,
                            position = ScreenItemPosition.HOME
                        )
                    )
                )
            }
        } else if (sharedPreferences.getBoolean("has_rewards", false) && bundle != null && !bundle.isEmpty) {
            // If we have rewards, go directly to this
            setScreenItemsWithRewards(bundle)
        } else if (bundle != null && bundle.isEmpty) {
            // The wallet flow is read until its first SUCCESS and then paired with the default
            // building. If the flow ends without a success, or either source fails, the error
            // handler shows the default tabs. On success the bundle is no longer empty, so the
            // recursive call takes the rewards branch or the final branch.
            flowToObservable { walletRepository.loadWallet() }
                .skipWhile { it.status != Status.SUCCESS }
                .firstOrError()
                .zipWith(
                    buildingsPublicRepository.getDefaultBuilding(),
                    { wallet, buildingDataEntity -> wallet to buildingDataEntity }
                )
                .subscribe(
                    { (wallet, buildingDataEntity) ->
                        bundle.putParcelable("walletContent", wallet.data)
                        bundle.putParcelable("secondaryContent", buildingDataEntity)
                        loadScreens(bundle)
                    },
                    {
                        // In case we cannot load the data, we will still load the default app
                        view?.setScreenItems(screenItems)
                    }
                )
        } else {
            // Reached on the second pass. A wallet in the bundle records whether the balance is
            // above EMPTY_BALANCE and always builds the tabs through setScreenItemsWithRewards.
            // For example, a null pointBalance counts as 0, so has_rewards is stored as false,
            // while a balance of 5 stores true. That stored flag sends later calls with a filled
            // bundle straight to setScreenItemsWithRewards.
            val rewardsDataEntity: WalletDataEntity? = bundle?.getParcelable("walletContent")
            val rewards = rewardsDataEntity?.let {
                if ((it.pointBalance ?: 0) > EMPTY_BALANCE) {
                    sharedPreferences.edit().putBoolean("has_rewards", true).apply()
                } else {
                    sharedPreferences.edit().putBoolean("has_rewards", false).apply()
                }
                setScreenItemsWithRewards(bundle)
                true
            }
            // No wallet in the bundle: the Home tab gets the bundle and the UI flags, and a
            // Spotlight tab is added if the building has secondary content.
            if (rewards == null) {
                bundle?.putBoolean("use-old-home-screen-ui", sharedPreferences.getBoolean("use-old-home-screen-ui", true))
                bundle?.putBoolean("homescreen-ui-refresh", sharedPreferences.getBoolean("homescreen-ui-refresh", false))
                bundle?.let { bundleData -> screenItems.find { it.id == R.id.bottom_nav_home }?.setFragmentArguments(bundleData) }
                val spotlightContentDataEntity: BuildingEntity? =
                    bundle?.getParcelable("secondaryContent")
                // Only a building with secondary content has a Spotlight tab
                spotlightContentDataEntity?.takeIf { it.secondaryContent != null }?.let {
                    screenItems.add(createSpotlightItem(it))
                }
                view?.setScreenItems(screenItems)
            }
        }
    }

    /**
     * For the buildings listed in the custom spotlight resources, the icon comes from the icons provider
     * instead of the content image
     */
    private fun createSpotlightItem(spotlightDataEntity: BuildingEntity): ScreenItem {
        val showCustomSpotlightIcon = "tenant-one".equals("tenant-two", true) &&
            Applanga.getStringArray(context.resources, R.array.gecina_buildings_uuids).contains(spotlightDataEntity.uuid)
        val spotlightContent = spotlightDataEntity.secondaryContent
        val title: String = spotlightContent?.name ?: ""
        val imageUrl = if (!showCustomSpotlightIcon) spotlightContent?.imageUrl else null
        // The fallback to ic_discover covers both the plain case and a provider that has no icon
        // for the tab.
        val iconToDisplayId = if (showCustomSpotlightIcon) {
            gecinaIconsProvider.getIcon("Spotlight tab") ?: R.drawable.ic_discover
        } else R.drawable.ic_discover
        return ScreenItem(
            id = R.id.bottom_nav_spotlight,
            title = title,
            imageUrl = imageUrl,
            iconResId = iconToDisplayId,
            fragmentClass = SpotlightFragment::class.qualifiedName!!,
            position = ScreenItemPosition.SECONDARY_CONTENT,
            fragmentArguments = bundleOf("title" to spotlightContent?.name)
        )
    }

    /*
    * Add screen items for wallet data and spotlight data
    */
    private fun setScreenItemsWithRewards(bundle: Bundle?) {
        bundle?.let {
            val rewardsDataEntity: WalletDataEntity? = it.getParcelable("walletContent")
            rewardsDataEntity?.pointBalance?.let { rewards ->
                // If the rewards is not 0, add the rewards tab
                if (rewards > EMPTY_BALANCE) {
                    screenItems.add(
                        ScreenItem(
                            id = R.id.bottom_nav_rewards,
                            title = Applanga.getStringNoDefaultValue(context, R.string.title_rewards),
                            imageUrl = null,
                            iconResId = R.drawable.ic_rewards,
                            fragmentClass = RewardFragment::class.qualifiedName!!,
                            position = ScreenItemPosition.REWARDS
                        )
                    )
                }
            }
        }
        bundle?.let {
            val spotlightContentDataEntity: BuildingEntity? =
                it.getParcelable("secondaryContent")
            spotlightContentDataEntity?.takeIf { it.secondaryContent != null }?.let {
                screenItems.add(createSpotlightItem(spotlightContentDataEntity))
            }
        }
        bundle?.putBoolean("use-old-home-screen-ui", sharedPreferences.getBoolean("use-old-home-screen-ui", true))
        bundle?.putBoolean("homescreen-ui-refresh", sharedPreferences.getBoolean("homescreen-ui-refresh", false))
        bundle?.let { bundleData -> screenItems.find { it.id == R.id.bottom_nav_home }?.setFragmentArguments(bundleData) }
        // Tells the view whether the bundle data came from cache. This defaults to false when the
        // flag or the bundle is missing.
        val contemCachedData = if (bundle != null) bundle.getBoolean("extra_contains_cached_data", false) else false
        view?.setScreenItems(screenItems, contemCachedData)
    }

    /**
     * The index is the tab's position in the sorted set. When no tab has that id, indexOfFirst
     * gives -1, and -1 is passed to the router unchanged.
     */
    override fun handleBottomNavigationClick(resId: Int) {
        val positionId = screenItems.indexOfFirst { it.id == resId }
        router.openBottomNavigationItem(positionId)
    }

    /**
     * A link can do two things. A referral click sends a tracking event on its own, and the
     * building check or the direct action runs in every case. When no building uuid is present,
     * the link goes straight to handleDeeplinkAction.
     */
    override fun handleDeepLink(params: JSONObject?) {
        params?.let {
            // The referral extras carry the referee uuid and a first-session flag. They also carry
            // the content type and uuid only when the link has those keys.
            if (it.optBoolean(DeepLinkKeys.CLICKED_BRANCH_LINK.keyName)) {
                val refereeUuid = it.optString(DeepLinkKeys.REFEREE_UUID.keyName)
                val trackExtra: MutableMap<String, Any> = mutableMapOf(
                    Pair(DeepLinkKeys.REFEREE_UUID.keyName, refereeUuid),
                    Pair(DeepLinkKeys.APP_INSTALL.keyName, it.optBoolean(DeepLinkKeys.IS_FIRST_SESSION.keyName))
                )

                val contentType = DeepLinkKeys.CONTENT_TYPE.keyName
                if (it.has(contentType)) {
                    trackExtra.put(contentType, it.optString(contentType))
                }
                val contentUuid = DeepLinkKeys.CONTENT_UUID.keyName
                if (it.has(contentUuid)) {
                    trackExtra.put(contentUuid, it.optString(contentUuid))
                }
                // skipWhile holds the referral event until the user info has a uuid. The event is
                // sent once, for the first emission that passes.
                userInfoRepository.loadUserInfo()
                    .skipWhile { it.data?.uuid.isNullOrEmpty() }
                    .take(1)
                    .map { it.data?.uuid.orEmpty() }
                    .flatMapCompletable { uuid -> trackRepository.referralInstallTrackEvent(trackExtra, refereeUuid, uuid) }
                    .withDefaultProgressObserver(view)
                    .subscribe(
                        { Timber.d("User sent the track event succesfully") },
                        {
                            Timber.e("Something went wrong sending the track event")
                            Timber.e(it)
                        }
                    )
            }
            // Deep links with a building uuid are validated against the available buildings
            if (it.has(DeepLinkKeys.BUILDING_UUID.keyName) || it.has(DeepLinkKeys.BUILDING_UUIDS.keyName)) {
                // When MATCH_GUARANTEED is absent it counts as true. When it is present and false,
                // the link with a building uuid opens nothing.
                if (it.optBoolean(DeepLinkKeys.MATCH_GUARANTEED.keyName, true)) {
                    val deepLinkBuildingUuid = it.getDeepLinkBuildingUuid()
                    if (deepLinkBuildingUuid != "") {
                        // A known building switches to it and passes the link on, so it is handled
                        // after the building and theme change. An unknown building, or a failed
                        // fetch, handles the link in the current building.
                        val buildingUuidVerifier: (Boolean) -> Unit = { isUUIDVerified ->
                            if (isUUIDVerified) {
                                deepLinkBuildingUuid?.let { buildingUuid -> handleSelectedBuilding(buildingUuid, true, it) }
                            } else {
                                handleDeeplinkAction(it)
                            }
                        }
                        // An empty cache also covers the case where the account really has no
                        // buildings, so the list is fetched again on each such link.
                        if (availableBuildings.isEmpty()) {
                            buildingsPublicRepository
                                .loadRemoteBuildings()
                                .subscribe(
                                    { buildings ->
                                        availableBuildings = buildings
                                        buildingUuidVerifier.invoke(buildings.any { it.uuid == deepLinkBuildingUuid })
                                    },
                                    { buildingUuidVerifier.invoke(false) }
                                )
                        } else {
                            buildingUuidVerifier.invoke(availableBuildings.any { it.uuid == deepLinkBuildingUuid })
                        }
                    } else {
                        Timber.d("Unable to get deeplink building UUID")
                    }
                }
            } else {
                handleDeeplinkAction(it)
            }
        }
    }

    /**
     * Three cases, checked in order. With universal content, a content uuid is enough and the type
     * is sent as an empty string. Without it, a content type is required, and a missing uuid comes
     * through optString as an empty string. Otherwise a named screen opens. In the content cases
     * the content opens whether or not the click event is tracked.
     */
    override fun handleDeeplinkAction(deepLinkParams: JSONObject) {
        val isUniversal = view?.isUniversalContentEnabled ?: false
        if (isUniversal && deepLinkParams.has(DeepLinkKeys.CONTENT_UUID.keyName)) {
            val contentUuid = deepLinkParams.optString(DeepLinkKeys.CONTENT_UUID.keyName)
            trackContentClickedEvent(
                contentType = "",
                contentUuid = contentUuid,
                nextAction = {
                    router.openDeepLinkContent("", contentUuid)
                },
                onFailure = {
                    router.openDeepLinkContent("", contentUuid)
                }
            )
        } else if (!isUniversal && deepLinkParams.has(DeepLinkKeys.CONTENT_TYPE.keyName)) {
            val contentType = deepLinkParams.optString(DeepLinkKeys.CONTENT_TYPE.keyName)
            val contentUuid = deepLinkParams.optString(DeepLinkKeys.CONTENT_UUID.keyName)
            trackContentClickedEvent(
                contentType = contentType,
                contentUuid = contentUuid,
                nextAction = {
                    router.openDeepLinkContent(contentType, contentUuid)
                },
                onFailure = {
                    router.openDeepLinkContent(contentType, contentUuid)
                }
            )
        } else if (deepLinkParams.has(DeepLinkKeys.SCREEN.keyName)) {
            val deepLinkScreen = deepLinkParams.optString(DeepLinkKeys.SCREEN.keyName)
            // Extra params for the selected elements
            val extraParams = bundleOf("amenity_uuid" to deepLinkParams.optString("amenity_uuid"))

            // An unknown screen name yields null and nothing opens.
            DeepLinkScreen.forScreenName(deepLinkScreen)?.let {
                when (it) {
                    DeepLinkScreen.Notifications -> router.openNotificationsSettingsScreen()
                    DeepLinkScreen.MobileAccess -> {
                        // A specific integration name stored in preferences selects the dedicated
                        // mobile access module. Any other value, or none, opens the generic one.
                        if (sharedPreferences.getString("macIntegrationName", "").equals("Kastle")) {
                            router.openKastleMobileAccessModule()
                        } else {
                            router.openMobileAccessModule()
                        }
                    }
                    DeepLinkScreen.Rewards -> openDeepLinkScreen(R.id.bottom_nav_rewards)
                    DeepLinkScreen.Discover -> openDeepLinkScreen(R.id.bottom_nav_discover)
                    DeepLinkScreen.Spotlight -> openDeepLinkScreen(R.id.bottom_nav_spotlight)
                    DeepLinkScreen.Drawer -> view?.openDrawer()
                    DeepLinkScreen.Profile -> router.openProfileScreen()
                    else -> {
                        // Utility button deep links
                        val utilityButtonEnum = when (it) {
                            DeepLinkScreen.ResourceBooking -> DeepLinkUtilityButton.ResourceBookingUtilityButton
                            DeepLinkScreen.ServiceBooking -> DeepLinkUtilityButton.ServiceBookingUtilityButton
                            DeepLinkScreen.VisitorRegistration -> DeepLinkUtilityButton.VisitorRegistrationUtilityButton
                            DeepLinkScreen.WorkOrder -> DeepLinkUtilityButton.WorkOrderUtilityButton
                            DeepLinkScreen.Transit -> DeepLinkUtilityButton.TransitUtilityButton
                            DeepLinkScreen.Parking -> DeepLinkUtilityButton.ParkingUtilityButton
                            DeepLinkScreen.Amenities -> DeepLinkUtilityButton.AmenitiesUtilityButton
                            else -> null
                        }

                        // Empty button lists are skipped until the first non-empty one arrives.
                        // From then on every emitted list is searched again, and a match opens the
                        // button's action with the amenity extras.
                        buildingsPublicRepository.getDefaultBuilding()
                            .flatMapObservable { defaultBuilding ->
                                utilityButtonsRepository.getUtilityButtons(defaultBuilding.uuid.orEmpty())
                            }
                            .skipWhile { it.isEmpty() }
                            .subscribe(
                                { utilityButtons ->
                                    utilityButtons.firstOrNull {
                                        it.getId() == utilityButtonEnum?.id
                                    }?.let { utilityButtonDataEntity ->
                                        router.openUtilityButtonAction(utilityButtonDataEntity, extraParams)
                                    }
                                }, {
                                    Timber.e(it)
                                }
                            )
                    }
                }
            }
        }
    }

    /**
     * A null deepLinkParams becomes an empty JSONObject for the theme consumer.
     */
    override fun handleSelectedBuilding(buildingUuid: String, isDeepLink: Boolean, deepLinkParams: JSONObject?) {
        // The default building is saved, also on the backend, whose user the splash reloads, before
        // its theme loads. Once the theme has loaded, the view loads its images and then opens the
        // splash, so it starts with the new building and theme.
        buildingsPublicRepository.updateDefaultBuildingUuid(buildingUuid, true)
            .withDefaultProgressObserver(view)
            .andThen(themeRepository.loadTheme(buildingUuid))
            .subscribe(
                ThemeResourceConsumer(this, isDeepLink, deepLinkParams ?: JSONObject()),
                { Timber.e(it) }
            )
    }

    /*
    * Opens the bottom navigation tab requested by a deep link
    */
    private fun openDeepLinkScreen(@IdRes selectedScreenResId: Int) {
        // The tab's content opens by index first and is then marked selected by id. A tab that was
        // never added, such as Rewards with a zero balance, gets index -1.
        handleBottomNavigationClick(selectedScreenResId)
        router.selectBottomNavigationItem(selectedScreenResId)
    }

    override fun handleViewAllClick(category: CategoryDataEntity) {
        // The Discover index is looked up in the current set, so it moves when tabs that sort
        // before it are added.
        val positionId = screenItems.indexOfFirst { it.id == R.id.bottom_nav_discover }
        router.openDiscoverScreen(category, positionId)
    }

    override fun openSplash(
        homeBackground: Bitmap?,
        spotlightBackground: Bitmap?,
        showUserProfile: Boolean,
        isDeepLink: Boolean,
        deepLinkParams: JSONObject?
    ) {
        // Loading is hidden before the splash opens, so the progress indicator does not stay over
        // the new screen.
        view?.hideLoading()
        router.openSplashScreen(homeBackground, spotlightBackground, showUserProfile, isDeepLink, deepLinkParams)
    }

    /**
     * Waits for the first user info that has a uuid. It then sends the share event and asks the
     * view to build the link, and the link is built even if the event fails.
     */
    override fun createReferralLink() {
        userInfoRepository.loadUserInfo()
            .skipWhile { it.data?.uuid.isNullOrEmpty() }
            .take(1)
            .subscribe(
                { userInfo ->
                    val uuid = userInfo.data?.uuid
                    if (!uuid.isNullOrEmpty()) {
                        trackReferralLink { view?.createReferralLink(uuid) }
                    }
                },
                {
                    it.printStackTrace()
                }
            )
    }

    /**
     * Converts article type names into tracking content types. For example, a content type equal
     * to ArticleType.OFFER.typeName is sent as the DEAL display name, and unmatched values are
     * sent as they came. Both nextAction and onFailure run only after the event call finishes.
     */
    private fun trackContentClickedEvent(contentType: String, contentUuid: String, nextAction: () -> Unit, onFailure: (Throwable) -> Unit) {
        val eventType = TrackEventType.CONTENT_CLICKED
        val trackContentType = when (contentType) {
            ArticleType.OFFER.typeName -> {
                TrackEventV1ContentType.DEAL.displayName
            }
            ArticleType.EVENT_POST.typeName -> {
                TrackEventV1ContentType.EVENT.displayName
            }
            ArticleType.POST.typeName -> {
                TrackEventV1ContentType.POST.displayName
            }
            else -> {
                contentType
            }
        }
        val eventValues = mapOf(
            "content_type" to trackContentType,
            "content_uuid" to contentUuid
        )
        trackRepository.sendHelixEventV1(TrackEntityV1(eventType, eventValues)).subscribe(
            { nextAction() },
            { onFailure(it) }
        )
    }

    companion object {
        /**
         * Balances must be strictly greater than this value to show the Rewards tab or store
         * has_rewards as true.
         */
        const val EMPTY_BALANCE = 0
    }
}
