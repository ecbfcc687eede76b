/*
 * Checks that UtilityButtonStyle.forStyleName matches only the exact style names, and falls back
 * to DEFAULT for a name in another case and for null.
 */
package com.brilatix.modules.home.adapter.utilitybuttons

import org.junit.Assert.assertEquals
import org.junit.Test

class UtilityButtonStyleTest {

    @Test
    fun forStyleNameMatchesExactNamesAndFallsBackToDefault() {
        assertEquals(UtilityButtonStyle.CIRCLE, UtilityButtonStyle.forStyleName("Circle"))
        assertEquals(UtilityButtonStyle.GRID, UtilityButtonStyle.forStyleName("Grid"))
        // "circle" in lower case does not match CIRCLE, which shows that matching is
        // case-sensitive.
        assertEquals(UtilityButtonStyle.DEFAULT, UtilityButtonStyle.forStyleName("circle"))
        assertEquals(UtilityButtonStyle.DEFAULT, UtilityButtonStyle.forStyleName(null))
    }
}
