/*
 * Supplies PasswordRouter wherever PasswordContract.Router is needed.
 */
package com.brilatix.modules.password.di

import com.brilatix.core.di.FragmentScope
import com.brilatix.modules.password.contract.PasswordContract
import com.brilatix.modules.password.router.PasswordRouter
import dagger.Binds
import dagger.Module

@Module
abstract class PasswordModule {

    /**
     * Fragment scope gives one shared router for each component.
     */
    @FragmentScope
    @Binds
    abstract fun bindRouter(router: PasswordRouter): PasswordContract.Router
}
