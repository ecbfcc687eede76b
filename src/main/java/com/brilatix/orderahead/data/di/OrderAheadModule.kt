/*
 * Dagger bindings for the order-ahead data layer. The repository interface resolves to
 * OrderAheadRepositoryImpl as a singleton. The Retrofit service that implementation needs is built
 * here, with the app's auth, base URL, language and universal header interceptors, Gson parsing
 * and RxJava 2 call adapting, so endpoints return Single.
 */
package com.brilatix.orderahead.data.di

import com.brilatix.app.interceptors.AuthHeaderInterceptor
import com.brilatix.app.interceptors.BaseUrlInterceptor
import com.brilatix.app.interceptors.HqoUniversalHeaderInterceptor
import com.brilatix.app.interceptors.LanguageParameterInterceptor
import com.brilatix.miniappsdk.data.api.APIServiceFactory
import com.brilatix.orderahead.data.repositories.OrderAheadRepositoryImpl
import com.brilatix.orderahead.data.services.OrderAheadApiService
import com.brilatix.orderahead.services.OrderAheadRepository
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
abstract class OrderAheadModule {

    /**
     * The repository is a singleton within the component that installs this module, so its
     * consumers share one instance.
     */
    @Singleton
    @Binds
    abstract fun bindRepository(repository: OrderAheadRepositoryImpl): OrderAheadRepository

    companion object {
        /**
         * This provider is unscoped, so every request for the service builds a new OkHttp client
         * and Retrofit instance.
         */
        @Provides
        fun provideApiService(
            authHeaderInterceptor: AuthHeaderInterceptor,
            baseUrlInterceptor: BaseUrlInterceptor,
            universalHeaderInterceptor: HqoUniversalHeaderInterceptor,
            languageParameterInterceptor: LanguageParameterInterceptor
        ): OrderAheadApiService = APIServiceFactory.makeService(
            emptyList(),
            Retrofit.Builder()
                .baseUrl("https://api.service.example")
                .client(
                    APIServiceFactory.makeOkHttpClient(
                        listOf(authHeaderInterceptor, baseUrlInterceptor, languageParameterInterceptor,
                            universalHeaderInterceptor, APIServiceFactory.makeLoggingInterceptor(false))
                    )
                )
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()),
            OrderAheadApiService::class.java
        )
    }
}
