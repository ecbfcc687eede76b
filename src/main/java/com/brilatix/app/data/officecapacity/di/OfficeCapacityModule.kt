/*
 * Registers two Dagger bindings: OfficeCapacityRepositoryImpl as the shared
 * OfficeCapacityRepository, and an OfficeCapacityApiService built on Retrofit. APIServiceFactory
 * builds the service from a Retrofit builder. Its OkHttp client carries the auth, base URL,
 * language and universal header interceptors, followed by a logging interceptor. Gson converts the
 * bodies and the RxJava2 adapter allows Rx return types.
 */
package com.brilatix.app.data.officecapacity.di

import android.content.Context

import com.brilatix.app.data.officecapacity.repositories.OfficeCapacityRepositoryImpl
import com.brilatix.app.data.officecapacity.services.OfficeCapacityApiService
import com.brilatix.app.interceptors.AuthHeaderInterceptor
import com.brilatix.app.interceptors.BaseUrlInterceptor
import com.brilatix.app.interceptors.HqoUniversalHeaderInterceptor
import com.brilatix.app.interceptors.LanguageParameterInterceptor
import com.brilatix.miniappsdk.data.api.APIServiceFactory
import com.brilatix.services.OfficeCapacityRepository

import dagger.Binds
import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import okhttp3.Interceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
abstract class OfficeCapacityModule {
    /**
     * This binding is scoped as a singleton, so all users of OfficeCapacityRepository share one
     * OfficeCapacityRepositoryImpl. That instance keeps the api service it was created with.
     */
    @Singleton
    @Binds
    abstract fun bindRepository(repository: OfficeCapacityRepositoryImpl): OfficeCapacityRepository

    companion object {
        /**
         * This method has no scope annotation, unlike the one in MACModule. Dagger therefore runs
         * it again for each injection of OfficeCapacityApiService, building a fresh Retrofit
         * service and OkHttp client every time.
         */
        @Provides
        fun provideApiService(
            context: Context,
            authHeaderInterceptor: AuthHeaderInterceptor,
            baseUrlInterceptor: BaseUrlInterceptor,
            universalHeaderInterceptor: HqoUniversalHeaderInterceptor,
            languageParameterInterceptor: LanguageParameterInterceptor
        ): OfficeCapacityApiService {
            // The client factory receives the interceptors in this order, with the auth header
            // interceptor ahead of the base URL one. That is the reverse of their order in
            // MACModule.
            val interceptors = listOf<Interceptor>(
                authHeaderInterceptor,
                baseUrlInterceptor,
                languageParameterInterceptor,
                universalHeaderInterceptor
            )
            // The spread builds a new list from the four interceptors and puts the logging
            // interceptor at its end.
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
                OfficeCapacityApiService::class.java
            )
        }
    }
}
