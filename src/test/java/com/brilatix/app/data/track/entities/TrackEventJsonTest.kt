/*
 * Checks that the track-event wire classes convert to and from JSON with Moshi and map back to
 * domain entities. A v1 event goes from a TrackEntityV1 to JSON and back, and a v2 event
 * round-trips both with every field set and with only its type.
 */
package com.brilatix.app.data.track.entities

import com.brilatix.app.data.track.entities.v1.TrackEventV1
import com.brilatix.app.data.track.entities.v2.TrackEventV2
import com.brilatix.app.data.track.entities.v2.TrackPropertiesContentV2
import com.brilatix.app.data.track.entities.v2.TrackPropertiesV2
import com.brilatix.core.entities.track.TrackEventType
import com.brilatix.entities.track.TrackEntityV1
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test

class TrackEventJsonTest {

    private val moshi = Moshi.Builder().build()

    @Test
    fun v1EventSurvivesTheWireAndDropsNullProperties() {
        val adapter = moshi.adapter(TrackEventV1::class.java)
        val entity = TrackEntityV1(TrackEventType.CONTENT_CLICKED, mapOf("content_uuid" to "c-1"))

        val json = adapter.toJson(entity.toDataEntity())
        // The expected string fixes the key names and their order, event_type before properties,
        // and the single property that is set.
        assertEquals("""{"event_type":"CONTENT_CLICKED","properties":{"content_uuid":"c-1"}}""", json)

        // The extra key holds null, and it must be gone after mapping back: the result has to
        // equal the original entity, which has only content_uuid.
        val withNull = adapter.fromJson("""{"event_type":"CONTENT_CLICKED","properties":{"content_uuid":"c-1","extra":null}}""")!!
        assertEquals(entity, withNull.toDomainEntity())
    }

    @Test
    fun v2EventRoundTrip() {
        val adapter = moshi.adapter(TrackEventV2::class.java)
        val event = TrackEventV2("track", "app", "user", "building", "screen_view", "agent", 42L, "1",
            "2.0", "brand", TrackPropertiesV2("home", "push", TrackPropertiesContentV2("c-1")))

        assertEquals(event, adapter.fromJson(adapter.toJson(event)))
        // Every field but type is left out of the JSON, so reading it must give the constructor's
        // defaults for all the others.
        assertEquals(TrackEventV2(type = "track"), adapter.fromJson("""{"type":"track"}"""))
    }
}
