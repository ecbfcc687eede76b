/*
 * Binds the analytics, feature-flag, theme-colour and connectivity interfaces that screens are
 * injected with to their implementations, as unscoped Dagger @Binds methods.
 */
package com.brilatix.app.di.info

import com.brilatix.core.di.AppboyListener
import com.brilatix.core.di.ForceDarklyListener
import com.brilatix.core.di.PendoListener
import com.brilatix.core.modules.primarycolorprovider.PrimaryColorProvider
import com.brilatix.core.services.ConnectionMonitor
import com.brilatix.modules.primarycolorprovider.PrimaryColorProviderImpl
import dagger.Binds
import dagger.Module

/** What every screen's BaseFragment is given besides its presenter. */
@Module
abstract class ScreenListenersModule {

    @Binds
    abstract fun bindForceDarklyListener(listener: ForceDarklyListenerImpl): ForceDarklyListener

    @Binds
    abstract fun bindAppboyListener(listener: AppboyListenerImpl): AppboyListener

    @Binds
    abstract fun bindPendoListener(listener: PendoListenerImpl): PendoListener

    /**
     * Core code asks for the interface; the concrete helper is what gets built.
     */
    @Binds
    abstract fun bindPrimaryColorProvider(provider: PrimaryColorProviderImpl): PrimaryColorProvider

    /**
     * ConnectionMonitorImpl queries the connectivity service on each call, so being unscoped loses
     * no state.
     */
    @Binds
    abstract fun bindConnectionMonitor(monitor: ConnectionMonitorImpl): ConnectionMonitor
}
