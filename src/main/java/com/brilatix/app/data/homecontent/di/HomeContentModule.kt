/*
 * Wires the home-content feature into Dagger. Six interfaces are bound as singletons to their
 * implementations. One Room database is built and every DAO is taken from it. The home-screen API
 * service is made by the shared service factory with the app's interceptors. Anything injecting
 * these DAOs therefore works on the same database instance.
 */
package com.brilatix.app.data.homecontent.di

import android.content.Context
import androidx.room.Room
import com.brilatix.app.data.homecontent.database.HomeContentDatabase
import com.brilatix.app.data.homecontent.database.dao.EventsDao
import com.brilatix.app.data.homecontent.database.dao.HomeContentDao
import com.brilatix.app.data.homecontent.database.dao.HomeScreenContentDao
import com.brilatix.app.data.homecontent.database.dao.HomeScreenSpotlightContentDao
import com.brilatix.app.data.homecontent.database.dao.PromotedArticlesDao
import com.brilatix.app.data.homecontent.database.dao.UniversalContentDao
import com.brilatix.app.data.homecontent.repositories.EventsRepositoryImpl
import com.brilatix.app.data.homecontent.repositories.HomeScreenContentRepositoryImpl
import com.brilatix.app.data.homecontent.repositories.PromotedArticleRepositoryImpl
import com.brilatix.app.data.homecontent.repositories.PromotedContentRepositoryImpl
import com.brilatix.app.data.homecontent.repositories.UniversalContentRepositoryImpl
import com.brilatix.app.data.homecontent.services.HomeScreenContentApiService
import com.brilatix.app.data.richtext.database.dao.SanitizedTagDao
import com.brilatix.app.interceptors.AuthHeaderInterceptor
import com.brilatix.app.interceptors.BaseUrlInterceptor
import com.brilatix.app.interceptors.HqoUniversalHeaderInterceptor
import com.brilatix.app.interceptors.LanguageParameterInterceptor
import com.brilatix.miniappsdk.data.api.APIServiceFactory
import com.brilatix.services.EventsRepository
import com.brilatix.services.HomeScreenContentRepository
import com.brilatix.services.PromotedArticleRepository
import com.brilatix.services.PromotedContentRepository
import com.brilatix.services.UniversalContentRepository
import com.brilatix.utils.homescreenconfigprovider.HomeScreenConfigProvider
import com.brilatix.utils.homescreenconfigprovider.HomeScreenConfigProviderImpl
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
abstract class HomeContentModule {

    @Binds
    @Singleton
    abstract fun bindHomeScreenContentRepository(repositoryImpl: HomeScreenContentRepositoryImpl): HomeScreenContentRepository

    @Binds
    @Singleton
    abstract fun bindPromotedArticleRepository(repositoryImpl: PromotedArticleRepositoryImpl): PromotedArticleRepository

    @Binds
    @Singleton
    abstract fun bindPromotedContentRepository(repositoryImpl: PromotedContentRepositoryImpl): PromotedContentRepository

    /**
     * HomeScreenConfigProvider is bound here like the repositories, as a single shared
     * HomeScreenConfigProviderImpl.
     */
    @Binds
    @Singleton
    abstract fun bindHomeScreenConfigProvider(providerImpl: HomeScreenConfigProviderImpl): HomeScreenConfigProvider

    @Binds
    @Singleton
    abstract fun bindEventsRepository(repositoryImpl: EventsRepositoryImpl): EventsRepository

    @Binds
    @Singleton
    abstract fun bindUniversalContentRepository(repositoryImpl: UniversalContentRepositoryImpl): UniversalContentRepository

    companion object {

        @Provides
        @Singleton
        fun provideHomeContentDatabase(context: Context): HomeContentDatabase =
            Room.databaseBuilder(context, HomeContentDatabase::class.java, HomeContentDatabase::class.java.simpleName)
                .fallbackToDestructiveMigration().build()

        /**
         * The DAO providers are unscoped. Each call asks the singleton database for its DAO, so
         * every DAO still works on that one database.
         */
        @Provides
        fun provideHomeScreenContentDao(database: HomeContentDatabase): HomeScreenContentDao = database.homeScreenContentDao()

        /**
         * The spotlight DAO reads and writes the same home_screen_category table as the
         * home-screen DAO, split by the spotlight column.
         */
        @Provides
        fun provideHomeScreenSpotlightContentDao(database: HomeContentDatabase): HomeScreenSpotlightContentDao =
            database.homeScreenSpotlightContentDao()

        @Provides
        fun provideHomeContentDao(database: HomeContentDatabase): HomeContentDao = database.homeContentDao()

        @Provides
        fun providePromotedArticlesDao(database: HomeContentDatabase): PromotedArticlesDao = database.promotedArticlesDao()

        @Provides
        fun provideEventsDao(database: HomeContentDatabase): EventsDao = database.eventsDao()

        @Provides
        fun provideUniversalContentDao(database: HomeContentDatabase): UniversalContentDao = database.universalContentDao()

        /**
         * The rich-text tag DAO also comes from this database, because SanitizedTagDb is one of
         * its entities.
         */
        @Provides
        fun provideSanitizedTagDao(database: HomeContentDatabase): SanitizedTagDao = database.sanitizedTagDao()

        /**
         * The API service is a singleton built with the same four interceptors the forum service
         * uses. Here the language interceptor comes before the universal header one.
         */
        @Provides
        @Singleton
        fun provideApiService(
            baseUrlInterceptor: BaseUrlInterceptor,
            authHeaderInterceptor: AuthHeaderInterceptor,
            languageParameterInterceptor: LanguageParameterInterceptor,
            universalHeaderInterceptor: HqoUniversalHeaderInterceptor
        ): HomeScreenContentApiService = APIServiceFactory.makeApiService(
            "https://api.example",
            listOf(baseUrlInterceptor, authHeaderInterceptor, languageParameterInterceptor, universalHeaderInterceptor),
            false,
            emptyList(),
            HomeScreenContentApiService::class.java
        )
    }
}
