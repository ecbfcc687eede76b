package com.brilatix.mobileaccess.modules.requestaccess.di

import com.brilatix.mobileaccess.modules.requestaccess.view.RequestAccessFragment

/** The application, which builds the request-access screen's component. */
interface MobileRequestAccessComponentProvider {
    fun provideRequestAccessComponent(fragment: RequestAccessFragment): RequestAccessComponent
}
