package com.brilatix.modules.main.di

import com.brilatix.modules.main.contract.MainContract
import com.brilatix.modules.main.router.MainRouter
import com.brilatix.core.di.FragmentScope
import dagger.Binds
import dagger.Module

@Module
abstract class MainModule {

    @FragmentScope
    @Binds
    abstract fun bindRouter(router: MainRouter): MainContract.Router
}
