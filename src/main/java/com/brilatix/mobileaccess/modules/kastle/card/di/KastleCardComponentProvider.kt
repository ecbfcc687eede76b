package com.brilatix.mobileaccess.modules.kastle.card.di

import com.brilatix.mobileaccess.modules.kastle.card.view.KastleCardFragment

/** The application, which builds the Kastle card screen's component. */
interface KastleCardComponentProvider {
    fun provideKastleCardComponent(fragment: KastleCardFragment): KastleCardComponent
}
