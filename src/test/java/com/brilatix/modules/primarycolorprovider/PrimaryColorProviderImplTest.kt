/*
 * Checks that the provider prefers theme colors stored in the whitelabel preferences, falls back
 * to app values when a stored color is missing or empty, and throws IllegalArgumentException on
 * text it cannot parse.
 */
package com.brilatix.modules.primarycolorprovider

import android.content.Context
import android.graphics.Color
import org.robolectric.RuntimeEnvironment
import com.brilatix.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrimaryColorProviderImplTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The same preferences that each call hands to the provider.
     */
    private val preferences = context.getSharedPreferences("whitelabel", Context.MODE_PRIVATE)
    private val provider = PrimaryColorProviderImpl()

    @Test
    fun storedThemeColoursWinOverResources() {
        // Stores one hex color and one color name, so both text forms are checked.
        preferences.edit().putString("themePrimaryColor", "#FF0000")
            .putString("themeSecondaryColor", "blue").apply()

        assertEquals(Color.RED, provider.getPrimaryColor(preferences, context))
        assertEquals(Color.BLUE, provider.getSecondaryColor(preferences, context))
    }

    @Test
    fun missingOrEmptyColourFallsBackToTheAppResource() {
        // An empty primary string counts as missing; the secondary key is not set in this test.
        preferences.edit().putString("themePrimaryColor", "").apply()

        assertEquals(context.getColor(R.color.color_primary), provider.getPrimaryColor(preferences, context))
        // Without a stored secondary color, the provider returns this fixed ARGB value.
        assertEquals(0xFFF2A33A.toInt(), provider.getSecondaryColor(preferences, context))
    }

    @Test(expected = IllegalArgumentException::class)
    fun unparsableStoredColourThrows() {
        preferences.edit().putString("themePrimaryColor", "not a colour").apply()

        provider.getPrimaryColor(preferences, context)
    }
}
