package com.brilatix.app.di

import android.content.Context
import android.content.SharedPreferences
import com.brilatix.app.data.homecontent.di.HomeContentModule
import com.brilatix.app.data.theme.di.ThemeModule
import com.brilatix.core.data.repository.coroutines.DefaultCoroutineScope
import com.brilatix.core.data.repository.coroutines.DefaultDispatchersProvider
import com.brilatix.core.data.repository.coroutines.DispatchersProvider
import com.brilatix.services.HomeScreenContentRepository
import com.brilatix.services.PromotedArticleRepository
import com.brilatix.services.PromotedContentRepository
import com.brilatix.services.ThemeRepository
import com.brilatix.utils.homescreenconfigprovider.HomeScreenConfigProvider
import com.brilatix.utils.tokenprovider.TokenProvider
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope

@Singleton
@Component(modules = [AppModule::class, ThemeModule::class, HomeContentModule::class])
interface AppComponent {

    fun context(): Context

    fun sharedPreferences(): SharedPreferences

    fun tokenProvider(): TokenProvider

    @DefaultCoroutineScope
    fun coroutineScope(): CoroutineScope

    @DefaultDispatchersProvider
    fun dispatchersProvider(): DispatchersProvider

    fun themeRepository(): ThemeRepository

    fun homeScreenContentRepository(): HomeScreenContentRepository

    fun promotedArticleRepository(): PromotedArticleRepository

    fun promotedContentRepository(): PromotedContentRepository

    fun homeScreenConfigProvider(): HomeScreenConfigProvider

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance context: Context): AppComponent
    }
}
