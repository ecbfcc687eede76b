/*
 * Dagger wiring for user info: binds UserInfoRepository to BaseUserInfoRepositoryImpl and provides
 * a Room database, its DAO and a Retrofit service that APIServiceFactory makes with the app's
 * interceptors. Each binding is a singleton, so every injection site in one component shares them.
 */
package com.brilatix.app.data.userinfo.di

import android.content.Context
import androidx.room.Room
import com.brilatix.app.data.userinfo.database.UserInfoDatabase
import com.brilatix.app.data.userinfo.database.dao.UserInfoDao
import com.brilatix.app.data.userinfo.repositories.BaseUserInfoRepositoryImpl
import com.brilatix.app.data.userinfo.services.UserInfoApiService
import com.brilatix.app.interceptors.AuthHeaderInterceptor
import com.brilatix.app.interceptors.BaseUrlInterceptor
import com.brilatix.app.interceptors.HqoUniversalHeaderInterceptor
import com.brilatix.app.interceptors.LanguageParameterInterceptor
import com.brilatix.miniappsdk.data.api.APIServiceFactory
import com.brilatix.services.UserInfoRepository
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
abstract class UserInfoModule {

    @Binds
    @Singleton
    abstract fun bindRepository(repositoryImpl: BaseUserInfoRepositoryImpl): UserInfoRepository

    companion object {

        /**
         * The database keeps the application context, never a shorter-lived one, and its file is
         * named after the class's simple name.
         */
        @Provides
        @Singleton
        fun provideUserInfoDatabase(context: Context): UserInfoDatabase = Room.databaseBuilder(
            context.applicationContext, UserInfoDatabase::class.java, UserInfoDatabase::class.java.simpleName
        ).fallbackToDestructiveMigration().build()

        /**
         * The DAO comes from the singleton database, so all callers read and write the same
         * tables.
         */
        @Provides
        @Singleton
        fun provideUserInfoDao(dataBase: UserInfoDatabase): UserInfoDao = dataBase.userInfoDao()

        /**
         * The four interceptors reach the factory in the listed order, which differs from the
         * parameter order.
         */
        @Provides
        @Singleton
        fun provideApiService(
            baseUrlInterceptor: BaseUrlInterceptor,
            authHeaderInterceptor: AuthHeaderInterceptor,
            universalHeaderInterceptor: HqoUniversalHeaderInterceptor,
            languageParameterInterceptor: LanguageParameterInterceptor
        ): UserInfoApiService = APIServiceFactory.makeApiService(
            "https://api.example",
            listOf(baseUrlInterceptor, authHeaderInterceptor, languageParameterInterceptor, universalHeaderInterceptor),
            false,
            emptyList(),
            UserInfoApiService::class.java
        )
    }
}
