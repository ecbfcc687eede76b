/*
 * Registers two Dagger bindings: MACRepositoryImpl as the shared MACRepository, and one
 * MACApiService built on Retrofit. APIServiceFactory builds the service from a Retrofit builder.
 * Its OkHttp client carries the four injected interceptors and then a logging interceptor. Gson
 * converts request and response bodies, and the RxJava2 call adapter lets the service methods
 * return Rx types.
 */
package com.brilatix.app.data.macmanager.di

import android.content.Context

import com.brilatix.app.data.macmanager.repositories.MACRepositoryImpl
import com.brilatix.app.data.macmanager.services.MACApiService
import com.brilatix.app.interceptors.AuthHeaderInterceptor
import com.brilatix.app.interceptors.BaseUrlInterceptor
import com.brilatix.app.interceptors.HqoUniversalHeaderInterceptor
import com.brilatix.app.interceptors.LanguageParameterInterceptor
import com.brilatix.miniappsdk.data.api.APIServiceFactory
import com.brilatix.services.MACRepository

import dagger.Binds
import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import okhttp3.Interceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
abstract class MACModule {
    /**
     * This binding is scoped as a singleton, so every consumer of MACRepository shares one
     * MACRepositoryImpl for the life of the component.
     */
    @Singleton
    @Binds
    abstract fun bindRepository(repository: MACRepositoryImpl): MACRepository

    companion object {
        @Provides
        @Singleton
        fun provideApiService(
            context: Context,
            baseUrlInterceptor: BaseUrlInterceptor,
            authHeaderInterceptor: AuthHeaderInterceptor,
            universalHeaderInterceptor: HqoUniversalHeaderInterceptor,
            languageParameterInterceptor: LanguageParameterInterceptor
        ): MACApiService {
            // The client factory receives the interceptors in this list order. Here the base URL
            // interceptor comes before the auth header one, whereas OfficeCapacityModule lists the
            // auth header interceptor first.
            val interceptors = listOf<Interceptor>(
                baseUrlInterceptor,
                authHeaderInterceptor,
                languageParameterInterceptor,
                universalHeaderInterceptor
            )
            // The spread copies the four interceptors into a new list and appends the logging
            // interceptor as its last element.
            return APIServiceFactory.makeService(
                emptyList(),
                Retrofit.Builder()
                    .baseUrl("https://api.service.example")
                    .client(
                        APIServiceFactory.makeOkHttpClient(
                            listOf(*interceptors.toTypedArray(), APIServiceFactory.makeLoggingInterceptor(false))
                        )
                    )
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create()),
                MACApiService::class.java
            )
        }
    }
}
