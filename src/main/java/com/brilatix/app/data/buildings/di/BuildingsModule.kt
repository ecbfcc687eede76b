/*
 * Dagger module that wires the buildings data layer as singletons. The repository interface is
 * bound to its implementation, and the database comes from its own singleton factory. The DAO is
 * then taken from that database, so Dagger resolves the database provider first. The HTTP service
 * is built by a shared factory from a fixed base URL, four injected interceptors and a response
 * status adapter.
 */
package com.brilatix.app.data.buildings.di

import android.content.Context

import com.brilatix.app.data.buildings.database.BuildingsDatabase
import com.brilatix.app.data.buildings.database.dao.BuildingDao
import com.brilatix.app.data.buildings.repositories.BuildingsPublicRepositoryImpl
import com.brilatix.app.data.buildings.services.BuildingsPublicApiService
import com.brilatix.app.data.shared.entities.ResponseStatusMoshiAdapter
import com.brilatix.app.interceptors.AuthHeaderInterceptor
import com.brilatix.app.interceptors.BaseUrlInterceptor
import com.brilatix.app.interceptors.HqoUniversalHeaderInterceptor
import com.brilatix.app.interceptors.LanguageParameterInterceptor
import com.brilatix.miniappsdk.data.api.APIServiceFactory
import com.brilatix.services.BuildingsPublicRepository

import dagger.Binds
import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
abstract class BuildingsModule {

    @Binds
    @Singleton
    abstract fun bindRepository(repositoryImpl: BuildingsPublicRepositoryImpl): BuildingsPublicRepository

    companion object {

        @Provides
        @Singleton
        fun provideBuildingsDataBase(context: Context): BuildingsDatabase = BuildingsDatabase.getInstance(context)

        @Provides
        @Singleton
        fun provideBuildingsDao(dataBase: BuildingsDatabase): BuildingDao = dataBase.buildingsDao()

        @Provides
        @Singleton
        fun provideApiService(
            context: Context,
            baseUrlInterceptor: BaseUrlInterceptor,
            authHeaderInterceptor: AuthHeaderInterceptor,
            universalHeaderInterceptor: HqoUniversalHeaderInterceptor,
            languageParameterInterceptor: LanguageParameterInterceptor
        ): BuildingsPublicApiService {
            // Interceptors are handed over in the order listed, with the base URL one first and
            // the universal header one last. ResponseStatusMoshiAdapter is the only extra adapter
            // registered for parsing responses.
            return APIServiceFactory
                .makeApiService(
                    "https://api.example",
                    listOf(
                        baseUrlInterceptor,
                        authHeaderInterceptor,
                        languageParameterInterceptor,
                        universalHeaderInterceptor
                    ),
                    false,
                    listOf<Any>(ResponseStatusMoshiAdapter()),
                    BuildingsPublicApiService::class.java
                )
        }
    }
}
