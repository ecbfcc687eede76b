/*
 * Supplies ForgotPasswordVerifyAccountRouter as the contract's router, one per fragment-scoped
 * component, so the presenter depends only on the interface.
 */
package com.brilatix.modules.forgotpassword.verify.di

import com.brilatix.core.di.FragmentScope
import com.brilatix.modules.forgotpassword.verify.contract.ForgotPasswordVerifyAccountContract
import com.brilatix.modules.forgotpassword.verify.router.ForgotPasswordVerifyAccountRouter
import dagger.Binds
import dagger.Module

@Module
abstract class ForgotPasswordVerifyAccountModule {

    @FragmentScope
    @Binds
    abstract fun bindRouter(router: ForgotPasswordVerifyAccountRouter): ForgotPasswordVerifyAccountContract.Router
}
