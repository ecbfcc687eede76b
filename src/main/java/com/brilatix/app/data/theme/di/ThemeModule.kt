/*
 * Dagger wiring for the theme data layer: it binds ThemeRepositoryImpl as the ThemeRepository and
 * provides the Room database, its DAO and the ThemeApiService. Every binding is a singleton, so
 * the app shares one database and one service instance for themes.
 */
package com.brilatix.app.data.theme.di

import android.content.Context
import androidx.room.Room
import com.brilatix.app.data.theme.database.ThemeDatabase
import com.brilatix.app.data.theme.database.dao.ThemeDao
import com.brilatix.app.data.theme.repositories.ThemeRepositoryImpl
import com.brilatix.app.data.theme.services.ThemeApiService
import com.brilatix.app.interceptors.AuthHeaderInterceptor
import com.brilatix.app.interceptors.BaseUrlInterceptor
import com.brilatix.app.interceptors.HqoUniversalHeaderInterceptor
import com.brilatix.app.interceptors.LanguageParameterInterceptor
import com.brilatix.miniappsdk.data.api.APIServiceFactory
import com.brilatix.services.ThemeRepository
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
abstract class ThemeModule {

    @Binds
    @Singleton
    abstract fun bindRepository(repositoryImpl: ThemeRepositoryImpl): ThemeRepository

    companion object {

        /**
         * The database file takes the class's simple name, and fallbackToDestructiveMigration
         * drops and recreates the tables, losing cached themes, when the version changes without a
         * migration.
         */
        @Provides
        @Singleton
        fun provideThemeDatabase(context: Context): ThemeDatabase =
            Room.databaseBuilder(context, ThemeDatabase::class.java, ThemeDatabase::class.java.simpleName)
                .fallbackToDestructiveMigration().build()

        @Provides
        @Singleton
        fun provideThemeDao(database: ThemeDatabase): ThemeDao = database.themeDao()

        /**
         * The four injected interceptors go to APIServiceFactory as one list in the order written,
         * along with the base address and the interface to implement.
         */
        @Provides
        @Singleton
        fun provideApiService(
            baseUrlInterceptor: BaseUrlInterceptor,
            authHeaderInterceptor: AuthHeaderInterceptor,
            languageParameterInterceptor: LanguageParameterInterceptor,
            universalHeaderInterceptor: HqoUniversalHeaderInterceptor
        ): ThemeApiService = APIServiceFactory.makeApiService(
            "https://api.example",
            listOf(baseUrlInterceptor, authHeaderInterceptor, languageParameterInterceptor, universalHeaderInterceptor),
            false,
            emptyList(),
            ThemeApiService::class.java
        )
    }
}
