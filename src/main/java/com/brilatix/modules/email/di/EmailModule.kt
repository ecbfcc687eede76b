/*
 * Supplies EmailRouter for the e-mail contract's router, one per fragment-scoped component, so the
 * presenter gets it by the interface.
 */
package com.brilatix.modules.email.di

import com.brilatix.core.di.FragmentScope
import com.brilatix.modules.email.contract.EmailContract
import com.brilatix.modules.email.router.EmailRouter
import dagger.Binds
import dagger.Module

@Module
abstract class EmailModule {

    @FragmentScope
    @Binds
    abstract fun bindRouter(router: EmailRouter): EmailContract.Router
}
