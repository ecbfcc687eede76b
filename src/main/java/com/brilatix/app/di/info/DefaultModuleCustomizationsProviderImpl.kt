/*
 * Answers white-label customization questions from one compile-time brand constant, plus fixed
 * help desk and support values. Each brand check is a getter that compares that constant ignoring
 * case, some by substring and some by exact match.
 */
package com.brilatix.app.di.info

import android.content.Context
import com.brilatix.core.di.DefaultModuleCustomizationsProvider
import java.util.Locale
import javax.inject.Inject

class DefaultModuleCustomizationsProviderImpl @Inject constructor(
    context: Context
) : DefaultModuleCustomizationsProvider {

    override val salesforceUrl: String = "https://helpdesk.example/webview/help-desk"
    override val useSalesforce: Boolean = false
    /**
     * Substring test that ignores case, so any brand containing RSQ qualifies; with lakeview it is
     * false.
     */
    override val hasCustomToS: Boolean
        get() = CUSTOM_BRAND.contains("RSQ", true)
    /**
     * Exact match after uppercasing, unlike the substring checks below, so a brand such as
     * NORTHGATE2 would get those features but not this splash.
     */
    override val hasCustomSplash: Boolean
        get() = CUSTOM_BRAND.uppercase(Locale.getDefault()) == "NORTHGATE"
    override val hasCustomDataRequest: Boolean
        get() = CUSTOM_BRAND.contains("NORTHGATE", true)
    override val hasCustomSignup: Boolean
        get() = CUSTOM_BRAND.contains("NORTHGATE", true)
    override val hasCustomShowLiveSafeSecondary: Boolean
        get() = CUSTOM_BRAND.contains("NORTHGATE", true)
    override val hasCustomZendeskEmail: Boolean
        get() = CUSTOM_BRAND.contains("NORTHGATE", true)
    override val getSupportEmail: String = "support@company.example"
    override val getCustomSplashGifUrl: String
        get() = if (CUSTOM_BRAND.uppercase(Locale.getDefault()) == "NORTHGATE")
            "https://cdn.example/assets/whitelabel/NORTHGATE/video/northgate.gif" else ""
    /**
     * Returns 2800 for NORTHGATE and 500 otherwise, so lakeview gets 500.
     */
    override val getSplashDelay: Long
        get() {
            return if (CUSTOM_BRAND.uppercase(Locale.getDefault()) == "NORTHGATE") 2800L else 500L
        }

    companion object {
        // White-label brand of this build
        private const val CUSTOM_BRAND = "lakeview"
    }
}
