/*
 * Binds SplashRouter as the splash Router, scoped so each component shares one router.
 */
package com.brilatix.modules.splash.di

import com.brilatix.core.di.FragmentScope
import com.brilatix.modules.splash.contract.SplashContract
import com.brilatix.modules.splash.router.SplashRouter
import dagger.Binds
import dagger.Module

@Module
abstract class SplashModule {

    @FragmentScope
    @Binds
    abstract fun bindRouter(router: SplashRouter): SplashContract.Router
}
