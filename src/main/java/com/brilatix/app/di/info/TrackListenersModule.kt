package com.brilatix.app.di.info

import com.brilatix.core.di.LocalLoggerListener
import com.brilatix.core.di.TrackEventListener
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
abstract class TrackListenersModule {

    @Binds
    abstract fun bindTrackEventListener(listener: TrackEventListenerImpl): TrackEventListener

    /** One logger keeps the entries of the whole app. */
    @Binds
    @Singleton
    abstract fun bindLocalLoggerListener(listener: LocalLoggerListenerImpl): LocalLoggerListener
}
