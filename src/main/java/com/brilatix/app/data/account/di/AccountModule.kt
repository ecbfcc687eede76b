/*
 * Dagger bindings for the account area. Each repository and provider interface is bound to its
 * implementation. All six account API services are created from one Retrofit instance named
 * ACCOUNT. That Retrofit's OkHttp client gets the base-URL, auth-header, language-parameter and
 * universal-header interceptors plus a logging interceptor. It decodes snake_case JSON with Gson
 * and returns RxJava 2 types. The Room database is a singleton, and the DAO is taken from it on
 * each request.
 */
package com.brilatix.app.data.account.di

import android.content.Context
import com.brilatix.app.data.account.database.AccountCacheDao
import com.brilatix.app.data.account.database.AccountDatabase
import com.brilatix.app.data.companies.repositories.CompaniesRepositoryImpl
import com.brilatix.app.data.companies.services.CompaniesApiService
import com.brilatix.app.data.payments.repositories.PaymentsRepositoryImpl
import com.brilatix.app.data.payments.services.PaymentsApiService
import com.brilatix.app.data.rkstorage.repositories.RKStorageRepositoryImpl
import com.brilatix.app.data.utilitybuttons.repositories.UtilityButtonsRepositoryImpl
import com.brilatix.app.data.utilitybuttons.services.UtilityButtonsApiService
import com.brilatix.app.data.wallet.repositories.WalletRepositoryImpl
import com.brilatix.app.data.wallet.services.WalletApiService
import com.brilatix.app.data.webidentity.repositories.WebIdentityRepositoryImpl
import com.brilatix.app.data.webidentity.services.WebIdentityApiService
import com.brilatix.app.data.whitelabelbaseurl.repositories.WhitelabelBaseUrlRepositoryImpl
import com.brilatix.app.data.whitelabelbaseurl.services.WhitelabelBaseUrlApiService
import com.brilatix.app.di.info.ColorsProviderImpl
import com.brilatix.app.di.info.DefaultModuleCustomizationsProviderImpl
import com.brilatix.app.di.info.FontsProviderImpl
import com.brilatix.app.di.info.LocalizedStringsProviderImpl
import com.brilatix.app.interceptors.AuthHeaderInterceptor
import com.brilatix.app.interceptors.BaseUrlInterceptor
import com.brilatix.app.interceptors.HqoUniversalHeaderInterceptor
import com.brilatix.app.interceptors.LanguageParameterInterceptor
import com.brilatix.core.di.DefaultModuleCustomizationsProvider
import com.brilatix.core.services.ColorsProvider
import com.brilatix.core.services.FontsProvider
import com.brilatix.core.services.LocalizedStringsProvider
import com.brilatix.miniappsdk.data.api.APIServiceFactory
import com.brilatix.services.CompaniesRepository
import com.brilatix.services.PaymentsRepository
import com.brilatix.services.RKStorageRepository
import com.brilatix.services.UtilityButtonsRepository
import com.brilatix.services.WalletRepository
import com.brilatix.services.WebIdentityRepository
import com.brilatix.services.WhitelabelBaseUrlRepository
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** The signed-in user's account data and the app-wide text and look providers. */
@Module
abstract class AccountModule {

    @Binds
    @Singleton
    abstract fun bindUtilityButtonsRepository(repository: UtilityButtonsRepositoryImpl): UtilityButtonsRepository

    @Binds
    @Singleton
    abstract fun bindWalletRepository(repository: WalletRepositoryImpl): WalletRepository

    @Binds
    @Singleton
    abstract fun bindPaymentsRepository(repository: PaymentsRepositoryImpl): PaymentsRepository

    @Binds
    @Singleton
    abstract fun bindCompaniesRepository(repository: CompaniesRepositoryImpl): CompaniesRepository

    @Binds
    abstract fun bindRKStorageRepository(repository: RKStorageRepositoryImpl): RKStorageRepository

    @Binds
    @Singleton
    abstract fun bindWhitelabelBaseUrlRepository(repository: WhitelabelBaseUrlRepositoryImpl): WhitelabelBaseUrlRepository

    /**
     * This binding and the three provider bindings below are also unscoped here. How many
     * instances exist depends on the implementing classes.
     */
    @Binds
    abstract fun bindDefaultModuleCustomizationsProvider(provider: DefaultModuleCustomizationsProviderImpl): DefaultModuleCustomizationsProvider

    @Binds
    abstract fun bindLocalizedStringsProvider(provider: LocalizedStringsProviderImpl): LocalizedStringsProvider

    @Binds
    abstract fun bindFontsProvider(provider: FontsProviderImpl): FontsProvider

    @Binds
    abstract fun bindColorsProvider(provider: ColorsProviderImpl): ColorsProvider

    @Binds
    abstract fun bindWebIdentityRepository(repository: WebIdentityRepositoryImpl): WebIdentityRepository

    companion object {

        /**
         * Singleton, so every DAO request shares one Room database over the "account" file.
         */
        @Provides
        @Singleton
        fun provideAccountDatabase(context: Context): AccountDatabase = AccountDatabase.create(context)

        /**
         * Unscoped, so each request asks the singleton database for its DAO again.
         */
        @Provides
        fun provideAccountCacheDao(database: AccountDatabase): AccountCacheDao = database.accountCacheDao()

        /** The account services' JSON is snake_case and read straight into the domain entities. */
        @Provides
        @Singleton
        @Named(ACCOUNT)
        fun provideRetrofit(
            baseUrlInterceptor: BaseUrlInterceptor,
            authHeaderInterceptor: AuthHeaderInterceptor,
            universalHeaderInterceptor: HqoUniversalHeaderInterceptor,
            languageParameterInterceptor: LanguageParameterInterceptor
        ): Retrofit = Retrofit.Builder()
            .baseUrl("https://api.service.example")
            .client(APIServiceFactory.makeOkHttpClient(listOf(baseUrlInterceptor, authHeaderInterceptor,
                languageParameterInterceptor, universalHeaderInterceptor, APIServiceFactory.makeLoggingInterceptor(false))))
            .addConverterFactory(GsonConverterFactory.create(
                GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        /**
         * All six services share the Retrofit named ACCOUNT, and with it the same client,
         * interceptors and snake_case Gson. A service that needs other settings needs its own
         * Retrofit.
         */
        @Provides
        @Singleton
        fun provideUtilityButtonsApiService(@Named(ACCOUNT) retrofit: Retrofit): UtilityButtonsApiService =
            retrofit.create(UtilityButtonsApiService::class.java)

        @Provides
        @Singleton
        fun provideWalletApiService(@Named(ACCOUNT) retrofit: Retrofit): WalletApiService =
            retrofit.create(WalletApiService::class.java)

        @Provides
        @Singleton
        fun providePaymentsApiService(@Named(ACCOUNT) retrofit: Retrofit): PaymentsApiService =
            retrofit.create(PaymentsApiService::class.java)

        @Provides
        @Singleton
        fun provideCompaniesApiService(@Named(ACCOUNT) retrofit: Retrofit): CompaniesApiService =
            retrofit.create(CompaniesApiService::class.java)

        @Provides
        @Singleton
        fun provideWhitelabelBaseUrlApiService(@Named(ACCOUNT) retrofit: Retrofit): WhitelabelBaseUrlApiService =
            retrofit.create(WhitelabelBaseUrlApiService::class.java)

        /**
         * Like the other services here, this one goes through the auth-header interceptor.
         * AuthModule's AuthApiService does not.
         */
        @Provides
        @Singleton
        fun provideWebIdentityApiService(@Named(ACCOUNT) retrofit: Retrofit): WebIdentityApiService =
            retrofit.create(WebIdentityApiService::class.java)

        /**
         * Qualifier for the account Retrofit. Each provider above must ask for this same name to
         * get it rather than any other Retrofit in the graph.
         */
        private const val ACCOUNT = "account"
    }
}
