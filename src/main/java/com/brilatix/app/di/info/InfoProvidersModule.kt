/*
 * Tells Dagger which implementation to inject for each app-wide service interface. Every method is
 * a @Binds, so Dagger hands out the implementation's own instance with no provider code. Only the
 * local logger binding is scoped as a singleton here. The others take whatever scope their
 * implementation class declares, so without one they may be created anew per injection.
 */
package com.brilatix.app.di.info

import com.brilatix.bridge.miniappwebsdk.MiniAppWebSDK
import com.brilatix.bridge.miniappwebsdk.MiniAppWebSDKImpl
import com.brilatix.core.di.DefaultBuildingProvider
import com.brilatix.core.di.DefaultBuildingUuidProvider
import com.brilatix.core.di.EmbraceEventsListener
import com.brilatix.core.di.LocalLoggerListener
import com.brilatix.core.di.SalesforceListener
import com.brilatix.core.di.TrackEventListener
import com.brilatix.core.di.UserUuidProvider
import com.brilatix.core.di.ZendeskCredentialsProvider
import com.brilatix.core.services.GecinaIconsProvider
import com.brilatix.miniappsdk.builder.MiniAppHostInfoProvider
import com.brilatix.miniappsdk.builder.MiniAppWebIdentifyProvider
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
abstract class InfoProvidersModule {

    /**
     * Unscoped: each injection point may receive a new TrackEventListenerImpl unless that class is
     * scoped itself.
     */
    @Binds
    abstract fun bindTrackEventListener(listener: TrackEventListenerImpl): TrackEventListener

    /** One logger keeps the entries of the whole app. */
    @Binds
    @Singleton
    abstract fun bindLocalLoggerListener(listener: LocalLoggerListenerImpl): LocalLoggerListener

    @Binds
    abstract fun bindDefaultBuildingUuidProvider(provider: DefaultBuildingUuidInfoProviderImpl): DefaultBuildingUuidProvider

    @Binds
    abstract fun bindUserUuidProvider(provider: UserUuidInfoProviderImpl): UserUuidProvider

    @Binds
    abstract fun bindSalesforceListener(listener: SalesforceListenerImpl): SalesforceListener

    @Binds
    abstract fun bindGecinaIconsProvider(provider: GecinaIconsProviderImpl): GecinaIconsProvider

    @Binds
    abstract fun bindZendeskCredentialsProvider(provider: ZendeskCredentialsProviderImpl): ZendeskCredentialsProvider

    /**
     * Both mini-app providers are app-side implementations of interfaces from the mini-app
     * builder.
     */
    @Binds
    abstract fun bindMiniAppWebIdentifyProvider(provider: MiniAppWebIdentifyProviderImpl): MiniAppWebIdentifyProvider

    @Binds
    abstract fun bindMiniAppHostInfoProvider(provider: MiniAppHostInfoProviderImpl): MiniAppHostInfoProvider

    @Binds
    abstract fun bindMiniAppWebSDK(sdk: MiniAppWebSDKImpl): MiniAppWebSDK

    @Binds
    abstract fun bindEmbraceEventsListener(listener: EmbraceEventsListenerImpl): EmbraceEventsListener

    @Binds
    abstract fun bindDefaultBuildingProvider(provider: DefaultBuildingInfoProviderImpl): DefaultBuildingProvider
}
