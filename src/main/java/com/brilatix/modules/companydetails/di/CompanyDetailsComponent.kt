/*
 * Dagger graph for the company screen, scoped to the fragment and drawing on the app component.
 * The factory binds the fragment, which the router's constructor takes, and the module serves that
 * router as the contract's Router. inject fills the fragment's injected members.
 */
package com.brilatix.modules.companydetails.di

import com.brilatix.app.di.AppComponent
import com.brilatix.core.di.FragmentScope
import com.brilatix.modules.companydetails.contract.CompanyDetailsContract
import com.brilatix.modules.companydetails.router.CompanyDetailsRouter
import com.brilatix.modules.companydetails.view.CompanyDetailsFragment
import dagger.Binds
import dagger.BindsInstance
import dagger.Component
import dagger.Module

@FragmentScope
@Component(modules = [CompanyDetailsModule::class], dependencies = [AppComponent::class])
interface CompanyDetailsComponent {

    fun inject(fragment: CompanyDetailsFragment)

    @Component.Factory
    interface Factory {
        fun create(appComponent: AppComponent, @BindsInstance fragment: CompanyDetailsFragment): CompanyDetailsComponent
    }
}

@Module
abstract class CompanyDetailsModule {

    @Binds
    abstract fun bindRouter(router: CompanyDetailsRouter): CompanyDetailsContract.Router
}
