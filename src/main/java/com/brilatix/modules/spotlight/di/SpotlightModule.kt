/*
 * Binds SpotlightRouter as the Spotlight Router, scoped so each component shares one router.
 */
package com.brilatix.modules.spotlight.di

import com.brilatix.modules.spotlight.contract.SpotlightContract
import com.brilatix.modules.spotlight.router.SpotlightRouter
import com.brilatix.core.di.FragmentScope
import dagger.Binds
import dagger.Module

@Module
abstract class SpotlightModule {

    @FragmentScope
    @Binds
    abstract fun bindRouter(router: SpotlightRouter): SpotlightContract.Router
}
