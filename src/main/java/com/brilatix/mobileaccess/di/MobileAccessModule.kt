/*
 * Wires the mobile-access graph for Dagger: the abstract part maps interfaces to implementations,
 * and the companion provides objects Dagger cannot build from constructors. A single Retrofit,
 * qualified by name, carries the shared interceptor chain along with Gson and RxJava 2 support.
 * Both API services are created from that Retrofit, so they share one HTTP client. The Context in
 * the graph is the input that the Application and LocationManager providers both start from.
 */
package com.brilatix.mobileaccess.di

import android.app.Application
import android.content.Context
import android.location.LocationManager
import com.brilatix.app.interceptors.AuthHeaderInterceptor
import com.brilatix.app.interceptors.BaseUrlInterceptor
import com.brilatix.app.interceptors.HqoUniversalHeaderInterceptor
import com.brilatix.app.interceptors.LanguageParameterInterceptor
import com.brilatix.macmanager.data.MACInterface
import com.brilatix.miniappsdk.data.api.APIServiceFactory
import com.brilatix.mobileaccess.data.macmanager.manager.MACManager
import com.brilatix.mobileaccess.data.repositories.MobileAccessRepositoryImpl
import com.brilatix.mobileaccess.data.services.MobileAccessApiService
import com.brilatix.mobileaccess.services.MobileAccessRepository
import com.ixtarex.stidcontroller.repositories.StidRepositoryImpl
import com.ixtarex.stidcontroller.services.StidApiService
import com.ixtarex.stidcontroller.services.StidRepository
import com.kastle.kastlecontroller.KastleInterface
import com.kastle.kastlecontroller.KastleSdk
import com.norvevik.openpathcontroller.OPItemsCache
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** Mobile access: the MAC manager, its repository and services, and the access SDKs it runs on. */
@Module
abstract class MobileAccessModule {

    @Binds
    @Singleton
    abstract fun bindMobileAccessRepository(repository: MobileAccessRepositoryImpl): MobileAccessRepository

    @Binds
    @Singleton
    abstract fun bindStidRepository(repository: StidRepositoryImpl): StidRepository

    /**
     * Left unscoped here, so whether MACManager instances are shared depends on MACManager's own
     * scope annotation.
     */
    @Binds
    abstract fun bindMacInterface(manager: MACManager): MACInterface

    companion object {

        /**
         * Fails with a ClassCastException unless the Context bound in the graph is the Application
         * itself.
         */
        @Provides
        fun provideApplication(context: Context): Application = context as Application

        /**
         * Unscoped: each injection looks the system service up again from the context.
         */
        @Provides
        fun provideLocationManager(context: Context): LocationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        @Provides
        @Singleton
        fun provideItemsCache(): OPItemsCache = OPItemsCache()

        @Provides
        @Singleton
        fun provideKastleSdk(): KastleInterface = KastleSdk()

        /**
         * This shared qualifier ties both service providers below to this Retrofit rather than to
         * any other Retrofit binding in the graph.
         */
        private const val MOBILE_ACCESS = "mobile_access"

        /**
         * The interceptors go to the client in this order: base URL, auth header, language
         * parameter, universal header, then a logging interceptor made with false. Gson parses the
         * bodies, and the RxJava 2 adapter lets service methods return RxJava 2 types.
         */
        @Provides
        @Singleton
        @Named(MOBILE_ACCESS)
        fun provideRetrofit(
            baseUrlInterceptor: BaseUrlInterceptor,
            authHeaderInterceptor: AuthHeaderInterceptor,
            universalHeaderInterceptor: HqoUniversalHeaderInterceptor,
            languageParameterInterceptor: LanguageParameterInterceptor
        ): Retrofit = Retrofit.Builder()
            .baseUrl("https://api.service.example")
            .client(
                APIServiceFactory.makeOkHttpClient(
                    listOf(baseUrlInterceptor, authHeaderInterceptor, languageParameterInterceptor, universalHeaderInterceptor,
                        APIServiceFactory.makeLoggingInterceptor(false))
                )
            )
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        /**
         * Depends on the singleton Retrofit, so this service uses the same client and interceptors
         * as the one below.
         */
        @Provides
        @Singleton
        fun provideMobileAccessApiService(@Named(MOBILE_ACCESS) retrofit: Retrofit): MobileAccessApiService = retrofit.create(MobileAccessApiService::class.java)

        @Provides
        @Singleton
        fun provideStidApiService(@Named(MOBILE_ACCESS) retrofit: Retrofit): StidApiService = retrofit.create(StidApiService::class.java)
    }
}
