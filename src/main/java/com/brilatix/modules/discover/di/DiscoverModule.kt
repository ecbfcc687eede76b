/*
 * Supplies DiscoverRouter wherever the Discover contract's router is asked for, one instance per
 * fragment-scoped component.
 */
package com.brilatix.modules.discover.di

import com.brilatix.modules.discover.contract.DiscoverContract
import com.brilatix.modules.discover.router.DiscoverRouter
import com.brilatix.core.di.FragmentScope
import dagger.Binds
import dagger.Module

@Module
abstract class DiscoverModule {

    @FragmentScope
    @Binds
    abstract fun bindRouter(router: DiscoverRouter): DiscoverContract.Router
}
