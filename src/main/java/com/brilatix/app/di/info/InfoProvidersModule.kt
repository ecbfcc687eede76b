package com.brilatix.app.di.info

import com.brilatix.core.di.DefaultBuildingProvider
import com.brilatix.core.di.DefaultBuildingUuidProvider
import com.brilatix.core.di.EmbraceEventsListener
import com.brilatix.core.di.LocalLoggerListener
import com.brilatix.core.di.SalesforceListener
import com.brilatix.core.di.TrackEventListener
import com.brilatix.core.di.UserUuidProvider
import com.brilatix.core.services.GecinaIconsProvider
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
abstract class InfoProvidersModule {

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
    abstract fun bindEmbraceEventsListener(listener: EmbraceEventsListenerImpl): EmbraceEventsListener

    @Binds
    abstract fun bindDefaultBuildingProvider(provider: DefaultBuildingInfoProviderImpl): DefaultBuildingProvider
}
