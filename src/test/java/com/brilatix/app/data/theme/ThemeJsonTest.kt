/*
 * Checks how Moshi reads and writes a Theme: absent keys take the class's defaults, an explicit
 * null stays null, and the parsed theme survives a write and read back. A theme with no id is
 * rejected with JsonDataException.
 */
package com.brilatix.app.data.theme

import com.brilatix.app.data.theme.entities.Theme
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test

class ThemeJsonTest {

    private val adapter = Moshi.Builder().build().adapter(Theme::class.java)

    @Test
    fun absentKeysTakeTheirDefaultsAndTheThemeRoundTrips() {
        val theme = adapter.fromJson("""{"id": 7, "name": null, "header_title_position": "top", "font": {"body": {"font_family": "Inter"}}}""")!!

        assertEquals(listOf(null, "", false, "top", null), listOf(theme.name, theme.description, theme.displayBuildingImage,
            theme.headerTitlePosition, theme.appIconIos))
        assertEquals("Inter", theme.fontHolder?.body?.fontFamily)
        // serializeNulls writes the null fields out, so reading the JSON back gives a theme equal
        // to the first.
        assertEquals(theme, adapter.fromJson(adapter.serializeNulls().toJson(theme)))
    }

    @Test(expected = JsonDataException::class)
    fun aThemeWithoutAnIdIsRejected() {
        adapter.fromJson("""{"name": "Tower"}""")
    }
}
