/*
 * Wires the amenities data layer into Dagger: a Retrofit service, the Room database, its DAO and
 * the repository binding. Each companion method is a singleton provider. Dagger passes the
 * provided database into provideDao and exposes AmenitiesRepositoryImpl wherever
 * AmenitiesRepository is injected.
 */
package com.brilatix.app.data.amenities.di

import android.content.Context
import com.brilatix.app.data.amenities.database.AmenitiesDatabase
import com.brilatix.app.data.amenities.repositories.AmenitiesRepositoryImpl
import com.brilatix.app.data.amenities.services.AmenitiesApiService
import com.brilatix.app.interceptors.AuthHeaderInterceptor
import com.brilatix.app.interceptors.BaseUrlInterceptor
import com.brilatix.app.interceptors.HqoUniversalHeaderInterceptor
import com.brilatix.app.interceptors.LanguageParameterInterceptor
import com.brilatix.miniappsdk.data.api.APIServiceFactory
import com.brilatix.services.AmenitiesRepository
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.Interceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
abstract class AmenitiesModule {

    companion object {

        @Provides
        @Singleton
        fun provideApiService(
            context: Context,
            baseUrlInterceptor: BaseUrlInterceptor,
            authHeaderInterceptor: AuthHeaderInterceptor,
            universalHeaderInterceptor: HqoUniversalHeaderInterceptor,
            languageParameterInterceptor: LanguageParameterInterceptor
        ): AmenitiesApiService {
            val factory = APIServiceFactory
            // This order is the order handed to makeOkHttpClient, ahead of the logging
            // interceptor.
            val interceptors = listOf<Interceptor>(
                baseUrlInterceptor,
                authHeaderInterceptor,
                languageParameterInterceptor,
                universalHeaderInterceptor
            )
            val converterFactories = emptyList<Converter.Factory>()
            // The logging interceptor is appended after the request interceptors
            val client = factory.makeOkHttpClient(
                listOf(*interceptors.toTypedArray(), factory.makeLoggingInterceptor(false))
            )
            // The base URL set here is the one each request starts from before the interceptors
            // run.
            val retrofitBuilder = Retrofit.Builder()
                .baseUrl("https://api.service.example")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            converterFactories.forEach { retrofitBuilder.addConverterFactory(it) }
            // create returns a proxy object that implements the interface and turns each method
            // call into an HTTP call on the client above.
            return retrofitBuilder.build().create(AmenitiesApiService::class.java)
        }

        @Provides
        @Singleton
        fun provideDataBase(context: Context) = AmenitiesDatabase.getInstance(context)

        @Provides
        @Singleton
        fun provideDao(dataBase: AmenitiesDatabase) = dataBase.amenityDao()
    }

    /**
     * Dagger builds AmenitiesRepositoryImpl through its injectable constructor and returns that
     * one object for every AmenitiesRepository request.
     */
    @Binds
    @Singleton
    abstract fun bindRepository(repository: AmenitiesRepositoryImpl): AmenitiesRepository
}
