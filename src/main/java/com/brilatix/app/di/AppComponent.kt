/*
 * Singleton Dagger component that joins the app's modules into one graph. Its accessor methods
 * expose the graph's repositories, providers and SDK objects to code that is not itself injected.
 * It is built through the Factory with a Context, which AppModule uses for shared preferences and
 * system services. Each @Singleton binding exists once per component instance, so a single
 * instance must be kept and reused for those objects to be shared. The component also fills the
 * fields of CloudMessagingService, which the platform creates itself.
 */
package com.brilatix.app.di

import android.content.Context
import android.content.SharedPreferences
import com.brilatix.app.data.account.di.AccountModule
import com.brilatix.app.data.amenities.di.AmenitiesModule
import com.brilatix.app.data.auth.di.AuthModule
import com.brilatix.app.data.buildings.di.BuildingsModule
import com.brilatix.app.data.communityforum.di.CommunityForumModule
import com.brilatix.app.data.homecontent.di.HomeContentModule
import com.brilatix.app.data.macmanager.di.MACModule
import com.brilatix.app.data.officecapacity.di.OfficeCapacityModule
import com.brilatix.app.data.theme.di.ThemeModule
import com.brilatix.app.data.track.di.TrackModule
import com.brilatix.app.data.userinfo.di.UserInfoModule
import com.brilatix.app.di.info.InfoProvidersModule
import com.brilatix.app.di.info.ScreenListenersModule
import com.brilatix.bridge.miniappwebsdk.MiniAppWebSDK
import com.brilatix.core.data.repository.coroutines.DefaultCoroutineScope
import com.brilatix.core.data.repository.coroutines.DefaultDispatchersProvider
import com.brilatix.core.data.repository.coroutines.DispatchersProvider
import com.brilatix.core.di.AppboyListener
import com.brilatix.core.di.DefaultBuildingProvider
import com.brilatix.core.di.DefaultBuildingUuidProvider
import com.brilatix.core.di.EmbraceEventsListener
import com.brilatix.core.di.ForceDarklyListener
import com.brilatix.core.di.DefaultModuleCustomizationsProvider
import com.brilatix.core.di.LocalLoggerListener
import com.brilatix.core.di.PendoListener
import com.brilatix.core.modules.primarycolorprovider.PrimaryColorProvider
import com.brilatix.core.di.SalesforceListener
import com.brilatix.core.di.TrackEventListener
import com.brilatix.core.di.UserUuidProvider
import com.brilatix.core.di.ZendeskCredentialsProvider
import com.brilatix.core.services.ColorsProvider
import com.brilatix.core.services.ConnectionMonitor
import com.brilatix.core.services.FontsProvider
import com.brilatix.core.services.GecinaIconsProvider
import com.brilatix.core.services.LocalizedStringsProvider
import com.brilatix.livesafe.data.organizations.di.OrganizationModule
import com.brilatix.livesafe.services.OrganizationRepository
import com.brilatix.macmanager.data.MACInterface
import com.brilatix.mobileaccess.data.macmanager.manager.MACManager
import com.brilatix.mobileaccess.data.proxysdkmanager.ProxySdkManager
import com.brilatix.mobileaccess.di.MobileAccessModule
import com.brilatix.mobileaccess.services.MobileAccessRepository
import com.kastle.kastlecontroller.KastleInterface
import android.location.LocationManager
import com.brilatix.orderahead.data.di.OrderAheadModule
import com.brilatix.orderahead.services.OrderAheadRepository
import com.brilatix.services.AmenitiesRepository
import com.brilatix.services.AuthRepository
import com.brilatix.services.BuildingsPublicRepository
import com.brilatix.services.CommunityForumRepository
import com.brilatix.services.CompaniesRepository
import com.brilatix.services.EventsRepository
import com.brilatix.services.HomeScreenContentRepository
import com.brilatix.services.MACRepository
import com.brilatix.services.OfficeCapacityRepository
import com.brilatix.services.PaymentsRepository
import com.brilatix.services.PromotedArticleRepository
import com.brilatix.services.PromotedContentRepository
import com.brilatix.services.RKStorageRepository
import com.brilatix.services.ThemeRepository
import com.brilatix.services.TrackRepository
import com.brilatix.services.UniversalContentRepository
import com.brilatix.services.UserInfoRepository
import com.brilatix.services.UtilityButtonsRepository
import com.brilatix.services.WalletRepository
import com.brilatix.services.WhitelabelBaseUrlRepository
import com.brilatix.utils.homescreenconfigprovider.HomeScreenConfigProvider
import com.brilatix.utils.tokenprovider.TokenProvider
import dagger.BindsInstance
import dagger.Component
import com.brilatix.notifications.CloudMessagingService
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope

/**
 * Every listed module adds bindings. Dropping one without moving its bindings breaks compilation
 * for any accessor or injection that needed them, and so does binding the same type in two
 * modules.
 */
@Singleton
@Component(
    modules = [AppModule::class, BuildingsModule::class, UserInfoModule::class, AuthModule::class,
        AccountModule::class, MACModule::class, TrackModule::class, InfoProvidersModule::class,
        OfficeCapacityModule::class, AmenitiesModule::class, OrganizationModule::class, ThemeModule::class, HomeContentModule::class,
        ScreenListenersModule::class, MobileAccessModule::class,
        OrderAheadModule::class, CommunityForumModule::class]
)
/**
 * Dagger generates the implementation; each accessor needs exactly one binding for its type and
 * qualifier among the listed modules or their includes.
 */
interface AppComponent {

    /**
     * Returns the Context passed to Factory.create.
     */
    fun context(): Context

    /**
     * The private brilatix preferences file from AppModule, created once per component.
     */
    fun sharedPreferences(): SharedPreferences

    /**
     * TokenProviderImpl, bound as a singleton in AppModule.
     */
    fun tokenProvider(): TokenProvider

    fun buildingsPublicRepository(): BuildingsPublicRepository

    /**
     * BaseUserInfoRepositoryImpl, bound in UserInfoModule, so this returns the same instance the
     * component injects elsewhere.
     */
    fun userInfoRepository(): UserInfoRepository

    fun authRepository(): AuthRepository

    fun utilityButtonsRepository(): UtilityButtonsRepository

    fun walletRepository(): WalletRepository

    fun paymentsRepository(): PaymentsRepository

    fun companiesRepository(): CompaniesRepository

    fun rkStorageRepository(): RKStorageRepository

    fun whitelabelBaseUrlRepository(): WhitelabelBaseUrlRepository

    fun macRepository(): MACRepository

    fun defaultModuleCustomizationsProvider(): DefaultModuleCustomizationsProvider

    fun localizedStringsProvider(): LocalizedStringsProvider

    fun fontsProvider(): FontsProvider

    fun colorsProvider(): ColorsProvider

    fun trackRepository(): TrackRepository

    fun trackEventListener(): TrackEventListener

    fun localLoggerListener(): LocalLoggerListener

    fun defaultBuildingUuidProvider(): DefaultBuildingUuidProvider

    fun userUuidProvider(): UserUuidProvider

    fun salesforceListener(): SalesforceListener

    fun officeCapacityRepository(): OfficeCapacityRepository

    fun amenitiesRepository(): AmenitiesRepository

    fun organizationRepository(): OrganizationRepository

    fun forceDarklyListener(): ForceDarklyListener

    fun appboyListener(): AppboyListener

    fun pendoListener(): PendoListener

    fun primaryColorProvider(): PrimaryColorProvider

    fun connectionMonitor(): ConnectionMonitor

    /**
     * The qualifier must match the one on AppModule.provideCoroutineScope; without it this
     * accessor would not resolve to that MainScope.
     */
    @DefaultCoroutineScope
    fun coroutineScope(): CoroutineScope

    /**
     * The same qualifier rule applies; the provider behind it supplies Dispatchers.Main and
     * Dispatchers.IO.
     */
    @DefaultDispatchersProvider
    fun dispatchersProvider(): DispatchersProvider

    fun themeRepository(): ThemeRepository

    fun homeScreenContentRepository(): HomeScreenContentRepository

    fun promotedArticleRepository(): PromotedArticleRepository

    fun promotedContentRepository(): PromotedContentRepository

    fun homeScreenConfigProvider(): HomeScreenConfigProvider

    fun gecinaIconsProvider(): GecinaIconsProvider

    fun eventsRepository(): EventsRepository

    fun universalContentRepository(): UniversalContentRepository

    fun zendeskCredentialsProvider(): ZendeskCredentialsProvider

    fun miniAppWebSDK(): MiniAppWebSDK

    fun macManager(): MACManager

    fun macInterface(): MACInterface

    fun mobileAccessRepository(): MobileAccessRepository

    fun locationManager(): LocationManager

    fun kastleSdk(): KastleInterface

    fun proxySdkManager(): ProxySdkManager

    fun orderAheadRepository(): OrderAheadRepository

    fun embraceEventsListener(): EmbraceEventsListener

    fun defaultBuildingProvider(): DefaultBuildingProvider

    fun communityForumRepository(): CommunityForumRepository

    fun inject(service: CloudMessagingService)

    /**
     * create builds a new component and binds the given Context as an instance for every binding
     * that needs one.
     */
    @Component.Factory
    interface Factory {
        // Calling create twice yields two independent graphs, each with its own singletons.
        fun create(@BindsInstance context: Context): AppComponent
    }
}
