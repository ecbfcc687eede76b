/*
 * Read-only flags and values with no behaviour of their own; the implementation decides each one.
 */
package com.brilatix.core.di

/** What this white-label build customises in the shared modules. */
interface DefaultModuleCustomizationsProvider {
    val salesforceUrl: String
    val useSalesforce: Boolean
    val hasCustomToS: Boolean
    val hasCustomSplash: Boolean
    val hasCustomDataRequest: Boolean
    val hasCustomSignup: Boolean
    val hasCustomShowLiveSafeSecondary: Boolean
    val hasCustomZendeskEmail: Boolean
    val getSupportEmail: String
    val getCustomSplashGifUrl: String
    /**
     * Its unit is not stated by this interface.
     */
    val getSplashDelay: Long
}
