/*
 * Dagger module that binds TrackRepositoryImpl as the singleton TrackRepository and builds the
 * singleton Retrofit TrackApiService it depends on. The provider puts the injected interceptors
 * behind a logging interceptor in one OkHttp client, points a Retrofit builder with an RxJava 2
 * call adapter at a fixed tracking base URL, and passes both to APIServiceFactory.
 */
package com.brilatix.app.data.track.di

import android.content.Context

import com.brilatix.app.data.track.repositories.TrackRepositoryImpl
import com.brilatix.app.data.track.services.TrackApiService
import com.brilatix.app.interceptors.AuthHeaderInterceptor
import com.brilatix.app.interceptors.BaseUrlInterceptor
import com.brilatix.app.interceptors.HqoUniversalHeaderInterceptor
import com.brilatix.app.interceptors.LanguageParameterInterceptor
import com.brilatix.core.interceptors.NetworkConnectionInterceptor
import com.brilatix.miniappsdk.data.api.APIServiceFactory
import com.brilatix.services.TrackRepository

import dagger.Binds
import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

@Module
abstract class TrackModule {

    /**
     * Whenever TrackRepository is requested, Dagger supplies the TrackRepositoryImpl instance,
     * scoped as a singleton.
     */
    @Singleton
    @Binds
    abstract fun bindRepository(repository: TrackRepositoryImpl): TrackRepository

    companion object {

        @Provides
        @Singleton
        fun provideApiService(
            context: Context,
            baseUrlInterceptor: BaseUrlInterceptor,
            authHeaderInterceptor: AuthHeaderInterceptor,
            universalHeaderInterceptor: HqoUniversalHeaderInterceptor,
            languageParameterInterceptor: LanguageParameterInterceptor,
            networkConnectionInterceptor: NetworkConnectionInterceptor
        ): TrackApiService {
            // The client factory receives these in list order, so moving one changes which
            // interceptor sees a request first.
            val interceptors: Collection<Interceptor> = listOf(
                baseUrlInterceptor,
                authHeaderInterceptor,
                languageParameterInterceptor,
                universalHeaderInterceptor,
                networkConnectionInterceptor,
            )
            // This is passed to buildService as an empty list, so that call adds no interceptors
            // of its own.
            val requestInterceptors: List<Interceptor> = emptyList()
            // The logging interceptor runs ahead of the injected ones
            val okHttpClient: OkHttpClient = APIServiceFactory
                .makeOkHttpClient(
                    listOf(
                        APIServiceFactory.makeLoggingInterceptor(false),
                        *interceptors.toTypedArray(),
                    )
                )
            val retrofitBuilder: Retrofit.Builder = APIServiceFactory
                .createRetrofitBuilder("https://ffm.tracking.example", okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            // The Retrofit builder already carries the client and the call adapter, so the
            // service's methods can return RxJava 2 types.
            return APIServiceFactory.buildService(
                retrofitBuilder,
                TrackApiService::class.java,
                requestInterceptors,
            )
        }
    }
}
