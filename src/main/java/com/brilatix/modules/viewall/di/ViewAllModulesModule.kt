package com.brilatix.modules.viewall.di

import androidx.fragment.app.Fragment
import com.brilatix.modules.viewall.view.ViewAllModulesFragment
import dagger.Binds
import dagger.Module

@Module
abstract class ViewAllModulesModule {

    /** The screen the router opens the traits from. */
    @Binds
    abstract fun bindHost(fragment: ViewAllModulesFragment): Fragment
}
