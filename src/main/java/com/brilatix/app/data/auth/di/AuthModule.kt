/*
 * Binds the auth repository and builds AuthApiService through APIServiceFactory. The service gets
 * the base-URL, language-parameter and universal-header interceptors but no auth-header
 * interceptor, unlike the account services.
 */
package com.brilatix.app.data.auth.di

import com.brilatix.app.data.auth.repositories.BaseAuthRepositoryImpl
import com.brilatix.app.data.auth.services.AuthApiService
import com.brilatix.app.interceptors.BaseUrlInterceptor
import com.brilatix.app.interceptors.HqoUniversalHeaderInterceptor
import com.brilatix.app.interceptors.LanguageParameterInterceptor
import com.brilatix.miniappsdk.data.api.APIServiceFactory
import com.brilatix.services.AuthRepository
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
abstract class AuthModule {

    /**
     * Singleton, so one BaseAuthRepositoryImpl serves every caller in the component.
     */
    @Binds
    @Singleton
    abstract fun bindRepository(repositoryImpl: BaseAuthRepositoryImpl): AuthRepository

    companion object {

        /** Sign-in needs no token, so no auth header. */
        @Provides
        @Singleton
        fun provideApiService(
            baseUrlInterceptor: BaseUrlInterceptor,
            universalHeaderInterceptor: HqoUniversalHeaderInterceptor,
            languageParameterInterceptor: LanguageParameterInterceptor
        ): AuthApiService = APIServiceFactory.makeApiService(
            "https://api.example",
            listOf(baseUrlInterceptor, languageParameterInterceptor, universalHeaderInterceptor),
            false,
            emptyList(),
            AuthApiService::class.java
        )
    }
}
