/*
 * App-wide Dagger bindings built from the Context bound in AppComponent.Factory. They cover the
 * token and universal header providers, the shared preferences file and the base URL interceptor.
 * They also cover the notification manager and a qualified coroutine scope and dispatcher set.
 * Each is a singleton, made once per component.
 */
package com.brilatix.app.di

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import com.brilatix.app.interceptors.BaseUrlInterceptor
import com.brilatix.app.interceptors.UniversalHeadersProviderImpl
import com.brilatix.core.data.repository.coroutines.DefaultCoroutineScope
import com.brilatix.core.data.repository.coroutines.DefaultDispatchersProvider
import com.brilatix.core.data.repository.coroutines.DispatchersProvider
import com.brilatix.core.services.UniversalHeadersProvider
import com.brilatix.utils.tokenprovider.TokenProvider
import com.brilatix.utils.tokenprovider.TokenProviderImpl
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope

@Module
abstract class AppModule {

    @Binds
    @Singleton
    abstract fun bindTokenProvider(tokenProvider: TokenProviderImpl): TokenProvider

    @Binds
    @Singleton
    abstract fun bindUniversalHeadersProvider(provider: UniversalHeadersProviderImpl): UniversalHeadersProvider

    companion object {

        /**
         * Any class in this component that injects SharedPreferences gets this one private file,
         * including BaseUrlInterceptor below.
         */
        @Provides
        @Singleton
        fun provideSharedPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences("brilatix", Context.MODE_PRIVATE)

        @Provides
        @Singleton
        fun provideBaseUrlInterceptor(sharedPreferences: SharedPreferences, context: Context) =
            BaseUrlInterceptor(sharedPreferences, context)

        /**
         * The cast holds because the platform returns a NotificationManager for
         * NOTIFICATION_SERVICE.
         */
        @Provides
        @Singleton
        fun provideNotificationManager(context: Context): NotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        /**
         * MainScope pairs the main dispatcher with a SupervisorJob, so one failing child does not
         * cancel its siblings. Nothing here cancels the scope, so it lasts as long as the
         * component.
         */
        @Provides
        @Singleton
        @DefaultCoroutineScope
        fun provideCoroutineScope(): CoroutineScope = MainScope()

        @Provides
        @Singleton
        @DefaultDispatchersProvider
        fun provideDispatchersProvider(): DispatchersProvider = object : DispatchersProvider {
            override val main: CoroutineDispatcher = Dispatchers.Main
            override val io: CoroutineDispatcher = Dispatchers.IO
        }
    }
}
