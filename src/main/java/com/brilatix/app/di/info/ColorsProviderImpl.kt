/*
 * Gives screens their default text colour by passing this provider's preferences, context,
 * preference key and fallback resource to the primary-colour helper.
 */
package com.brilatix.app.di.info

import android.content.Context
import android.content.SharedPreferences
import com.brilatix.R
import com.brilatix.core.services.ColorsProvider
import com.brilatix.modules.primarycolorprovider.PrimaryColorProviderImpl
import javax.inject.Inject

/** The theme's primary font colour, stored beside its primary colour; else the app's. */
class ColorsProviderImpl @Inject constructor(
    private val context: Context,
    private val sharedPreferences: SharedPreferences,
    private val colors: PrimaryColorProviderImpl
) : ColorsProvider {

    /**
     * Nothing is cached here: each call goes back to the helper.
     */
    override fun getDefaultTextColor(): Int =
        colors.getColor(sharedPreferences, context, "themePrimaryFontColor", R.color.default_text_color)
}
