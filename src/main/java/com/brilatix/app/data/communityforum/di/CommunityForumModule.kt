/*
 * Wires the community forum into Dagger. The repository interface resolves to the backend
 * implementation. The API service is built once as a Retrofit instance whose OkHttp client carries
 * the base URL, auth, language and universal header interceptors plus a logging interceptor.
 * Responses are parsed by Gson and exposed as RxJava 2 Single and Completable values.
 */
package com.brilatix.app.data.communityforum.di

import com.brilatix.app.data.communityforum.repositories.CommunityForumRepositoryImpl
import com.brilatix.app.data.communityforum.services.CommunityForumApiService
import com.brilatix.app.interceptors.AuthHeaderInterceptor
import com.brilatix.app.interceptors.BaseUrlInterceptor
import com.brilatix.app.interceptors.HqoUniversalHeaderInterceptor
import com.brilatix.app.interceptors.LanguageParameterInterceptor
import com.brilatix.miniappsdk.data.api.APIServiceFactory
import com.brilatix.services.CommunityForumRepository
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
abstract class CommunityForumModule {

    @Binds
    @Singleton
    abstract fun bindCommunityForumRepository(repository: CommunityForumRepositoryImpl): CommunityForumRepository

    companion object {

        /** The forum's JSON is snake_case and read straight into the domain entities. */
        @Provides
        @Singleton
        fun provideApiService(
            baseUrlInterceptor: BaseUrlInterceptor,
            authHeaderInterceptor: AuthHeaderInterceptor,
            universalHeaderInterceptor: HqoUniversalHeaderInterceptor,
            languageParameterInterceptor: LanguageParameterInterceptor
        ): CommunityForumApiService = Retrofit.Builder()
            .baseUrl("https://api.service.example")
            .client(APIServiceFactory.makeOkHttpClient(listOf(baseUrlInterceptor, authHeaderInterceptor,
                languageParameterInterceptor, universalHeaderInterceptor, APIServiceFactory.makeLoggingInterceptor(false))))
            .addConverterFactory(GsonConverterFactory.create(
                GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(CommunityForumApiService::class.java)
    }
}
