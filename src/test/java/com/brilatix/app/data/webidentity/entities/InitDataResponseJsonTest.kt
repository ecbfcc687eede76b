/*
 * Tests the Moshi mapping of the init-data response. A fully filled domain entity is converted to
 * its data class and round-trips through JSON with theme, fonts, user, roles, company and building
 * intact. Keys that are missing fall back to the declared defaults, and a role without a name
 * makes parsing fail.
 */
package com.brilatix.app.data.webidentity.entities

import com.brilatix.entities.auth.RoleEntity
import com.brilatix.entities.theme.FontEntity
import com.brilatix.entities.theme.FontsHolderEntity
import com.brilatix.entities.webidentity.InitDataResponseBuildingEntity
import com.brilatix.entities.webidentity.InitDataResponseCompanyEntity
import com.brilatix.entities.webidentity.InitDataResponseEntity
import com.brilatix.entities.webidentity.InitDataResponseThemeEntity
import com.brilatix.entities.webidentity.InitDataResponseUserEntity
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class InitDataResponseJsonTest {

    private val adapter = Moshi.Builder().build().adapter(InitDataResponse::class.java)

    @Test
    fun entityMapsToJsonAndBack() {
        // The fonts holder mixes a complete font, a null slot and a font with no URL, so the
        // nullable font fields are covered on both sides of the round trip.
        val theme = InitDataResponseThemeEntity("#111111", "#222222", "#333333",
            FontsHolderEntity(FontEntity("https://fonts/h.ttf", "Heading"), null, FontEntity(null, "Body")))
        val entity = InitDataResponseEntity("session", "jwt", "brand", theme,
            InitDataResponseUserEntity("Ada", "Lovelace", "ada@example.com", "user-1", 7L, "company-1", 1,
                listOf(RoleEntity("admin")), InitDataResponseCompanyEntity("company-1", "Acme")),
            InitDataResponseBuildingEntity("Tower", "building-1", "1 Main St", "Paris", "IDF", "FR", "EUR", theme))

        val json = adapter.toJson(entity.toDataEntity())
        val parsed = adapter.fromJson(json)!!

        // The check is made against a fresh toDataEntity() result because the round trip runs on
        // the data class, not on the domain entity. The spot checks below show that nested values
        // came through and were not just defaulted.
        assertEquals(entity.toDataEntity(), parsed)
        assertEquals("Heading", parsed.theme?.font?.header?.fontFamily)
        assertEquals("admin", parsed.user?.roles?.single()?.name)
        assertEquals("Acme", parsed.user?.company?.name)
        assertEquals("building-1", parsed.building?.uuid)
    }

    @Test
    fun absentKeysTakeTheDeclaredDefaults() {
        // The empty theme object and the unknown key inside user show that absent fields take
        // their declared defaults and that an unrecognised key does not stop parsing.
        val parsed = adapter.fromJson("""{"theme":{},"user":{"first_name":"Ada","unknown":1}}""")!!

        assertEquals("", parsed.theme?.primaryFontColor)
        assertEquals(0, parsed.user?.test)
        assertEquals(emptyList<Any>(), parsed.user?.roles)
        // The missing company and building come back null, while roles falls back to an empty list
        // instead.
        assertNull(parsed.user?.company)
        assertNull(parsed.building)
    }

    @Test(expected = JsonDataException::class)
    fun roleWithoutNameIsRejected() {
        // The role object has no name, and the test requires the adapter to throw
        // JsonDataException for it.
        adapter.fromJson("""{"user":{"roles":[{}]}}""")
    }
}
