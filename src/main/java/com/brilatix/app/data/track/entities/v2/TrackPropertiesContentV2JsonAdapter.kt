/*
 * Reads and writes TrackPropertiesContentV2 as a JSON object with a single uuid key, ignoring any
 * other keys on read. A one-bit mask records whether uuid was seen and decides between the direct
 * constructor and a cached defaults constructor found by reflection.
 */
package com.brilatix.app.data.track.entities.v2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("RedundantValueArgument")
class TrackPropertiesContentV2JsonAdapter(moshi: Moshi) : JsonAdapter<TrackPropertiesContentV2>() {

    private val options = JsonReader.Options.of("uuid")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "uuid")

    @Volatile
    private var constructorRef: Constructor<TrackPropertiesContentV2>? = null

    override fun fromJson(reader: JsonReader): TrackPropertiesContentV2 {
        var uuid: String? = null

        // Stays -1 if uuid never appears; reading uuid, even as null or more than once, clears bit
        // 0 to give 0xfffffffe.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    uuid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only a present uuid avoids reflection; an object without it, such as {}, falls through
        // with mask -1.
        if (mask0 == 0xfffffffe.toInt()) {
            return TrackPropertiesContentV2(
                uuid = uuid,
            )
        }
        // The field was absent: use the synthetic defaults constructor so it gets its default value
        val localConstructor: Constructor<TrackPropertiesContentV2> = this.constructorRef
            ?: TrackPropertiesContentV2::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Bit 0 still set in -1 tells the defaults constructor to give uuid its default null; the
        // last null fills the marker parameter.
        return localConstructor.newInstance(
            uuid,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: TrackPropertiesContentV2?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // uuid is always named; a null value is dropped unless the writer serializes nulls.
        writer.name("uuid")
        nullableStringAdapter.toJson(writer, value.uuid)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TrackPropertiesContentV2)"
}
