/*
 * Binds MainRouter as the screen's router, with one instance per component, and exposes the
 * MainFragment instance to anything that asks for a plain Fragment.
 */
package com.brilatix.modules.main.di

import androidx.fragment.app.Fragment
import com.brilatix.modules.main.contract.MainContract
import com.brilatix.modules.main.router.MainRouter
import com.brilatix.modules.main.view.MainFragment
import com.brilatix.core.di.FragmentScope
import dagger.Binds
import dagger.Module

@Module
abstract class MainModule {

    @FragmentScope
    @Binds
    abstract fun bindRouter(router: MainRouter): MainContract.Router

    /** The screen the view-all router opens Home's buttons from. */
    @Binds
    abstract fun bindHost(fragment: MainFragment): Fragment
}
