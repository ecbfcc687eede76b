/*
 * Tells Dagger to supply HomeRouter wherever HomeContract.Router is asked for, with one instance
 * per fragment scope.
 */
package com.brilatix.modules.home.di

import com.brilatix.modules.home.contract.HomeContract
import com.brilatix.modules.home.router.HomeRouter
import com.brilatix.core.di.FragmentScope
import dagger.Binds
import dagger.Module

@Module
abstract class HomeModule {

    @FragmentScope
    @Binds
    abstract fun bindRouter(router: HomeRouter): HomeContract.Router
}
