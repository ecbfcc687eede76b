package com.brilatix.app.data.auth.di

import com.brilatix.app.data.auth.repositories.BaseAuthRepositoryImpl
import com.brilatix.services.AuthRepository
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
abstract class AuthModule {

    @Binds
    @Singleton
    abstract fun bindRepository(repositoryImpl: BaseAuthRepositoryImpl): AuthRepository
}
