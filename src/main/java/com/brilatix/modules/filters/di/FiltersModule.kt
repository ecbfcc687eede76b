/*
 * Supplies FiltersRouter wherever the filter contract's router is asked for, one per
 * fragment-scoped component.
 */
package com.brilatix.modules.filters.di

import com.brilatix.modules.filters.contract.FiltersContract
import com.brilatix.modules.filters.router.FiltersRouter
import com.brilatix.core.di.FragmentScope
import dagger.Binds
import dagger.Module

@Module
abstract class FiltersModule {

    @FragmentScope
    @Binds
    abstract fun bindRouter(router: FiltersRouter): FiltersContract.Router
}
