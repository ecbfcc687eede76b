/*
 * Wires the organization lookup into Dagger. Callers asking for OrganizationRepository get
 * OrganizationRepositoryImpl, and OrganizationApiService is a Retrofit service using Gson and
 * RxJava 2 over an OkHttp client carrying four injected interceptors. Both bindings are singletons
 * within the component's scope.
 */
package com.brilatix.livesafe.data.organizations.di

import com.brilatix.app.interceptors.AuthHeaderInterceptor
import com.brilatix.app.interceptors.BaseUrlInterceptor
import com.brilatix.app.interceptors.HqoUniversalHeaderInterceptor
import com.brilatix.app.interceptors.LanguageParameterInterceptor
import com.brilatix.livesafe.data.organizations.repositories.OrganizationRepositoryImpl
import com.brilatix.livesafe.data.organizations.services.OrganizationApiService
import com.brilatix.livesafe.services.OrganizationRepository
import com.brilatix.miniappsdk.data.api.APIServiceFactory
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
abstract class OrganizationModule {

    @Binds
    @Singleton
    abstract fun bindRepository(repository: OrganizationRepositoryImpl): OrganizationRepository

    companion object {

        @Provides
        @Singleton
        fun provideApiService(
            baseUrlInterceptor: BaseUrlInterceptor,
            authHeaderInterceptor: AuthHeaderInterceptor,
            universalHeaderInterceptor: HqoUniversalHeaderInterceptor,
            languageParameterInterceptor: LanguageParameterInterceptor
        ): OrganizationApiService = APIServiceFactory.makeService(
            emptyList(),
            Retrofit.Builder()
                .baseUrl("https://api.service.example")
                .client(
                    APIServiceFactory.makeOkHttpClient(
                        listOf(baseUrlInterceptor, authHeaderInterceptor, languageParameterInterceptor, universalHeaderInterceptor)
                    )
                )
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()),
            OrganizationApiService::class.java
        )
    }
}
