package com.brilatix.app.di

import android.content.Context
import android.content.SharedPreferences
import com.brilatix.core.data.repository.coroutines.DefaultCoroutineScope
import com.brilatix.core.data.repository.coroutines.DefaultDispatchersProvider
import com.brilatix.core.data.repository.coroutines.DispatchersProvider
import com.brilatix.utils.tokenprovider.TokenProvider
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope

@Singleton
@Component(modules = [AppModule::class])
interface AppComponent {

    fun context(): Context

    fun sharedPreferences(): SharedPreferences

    fun tokenProvider(): TokenProvider

    @DefaultCoroutineScope
    fun coroutineScope(): CoroutineScope

    @DefaultDispatchersProvider
    fun dispatchersProvider(): DispatchersProvider

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance context: Context): AppComponent
    }
}
