/*
 * Converts TrackEventV2 to and from a JSON object with Moshi's streaming reader and writer.
 * fromJson accepts keys in any order, keeps each known one in a local and clears that key's bit in
 * an int mask, skipping unknown keys. Once the object ends, the mask chooses between the plain
 * constructor and a Kotlin defaults constructor that is found by reflection and cached in a
 * volatile field. toJson writes all eleven keys in a fixed order, handing values to three child
 * adapters fetched once from the Moshi instance passed in.
 */
package com.brilatix.app.data.track.entities.v2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("RedundantValueArgument", "RedundantNullableReturnType")
class TrackEventV2JsonAdapter(moshi: Moshi) : JsonAdapter<TrackEventV2>() {

    /**
     * A name's position here is both the index selectName returns and the bit it clears in mask0,
     * so adding or reordering keys must keep the when branches and mask constants in step.
     */
    private val options = JsonReader.Options.of(
        "type",
        "appUuid",
        "userUuid",
        "buildingUuid",
        "eventType",
        "userAgent",
        "timestamp",
        "appId",
        "appVersion",
        "appBrand",
        "properties",
    )

    /**
     * One String adapter, looked up once under the name type, serves all ten string properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * Requesting the boxed Long type gives an adapter that can yield null for timestamp.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "timestamp")

    private val nullableTrackPropertiesV2Adapter: JsonAdapter<TrackPropertiesV2?> =
        moshi.adapter(TrackPropertiesV2::class.java, emptySet(), "properties")

    /**
     * Set on the first read that lacks some key; two threads may each look it up, but both store
     * the same constructor, and volatile makes the stored reference visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<TrackEventV2>? = null

    override fun fromJson(reader: JsonReader): TrackEventV2 {
        var type: String? = null
        var appUuid: String? = null
        var userUuid: String? = null
        var buildingUuid: String? = null
        var eventType: String? = null
        var userAgent: String? = null
        var timestamp: Long? = null
        var appId: String? = null
        var appVersion: String? = null
        var appBrand: String? = null
        var properties: TrackPropertiesV2? = null

        // Starts with all 32 bits set; bit i is cleared when the key at options index i is read,
        // so a set bit among the low eleven marks an absent key.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    // A repeated key overwrites the earlier value and clears the same bit again,
                    // leaving the mask unchanged; an explicit null still counts as present.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    appUuid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    userUuid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    buildingUuid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    eventType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    userAgent = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    timestamp = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                7 -> {
                    appId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }

                8 -> {
                    appVersion = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }

                9 -> {
                    appBrand = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }

                10 -> {
                    properties = nullableTrackPropertiesV2Adapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }

                -1 -> {
                    // selectName gives -1 for a key not in options, so its name and whole value,
                    // nested objects included, are discarded.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // True only when every key appeared: -1 with bits 0 to 10 cleared is 0xfffff800.
        if (mask0 == 0xfffff800.toInt()) {
            return TrackEventV2(
                type = type,
                appUuid = appUuid,
                userUuid = userUuid,
                buildingUuid = buildingUuid,
                eventType = eventType,
                userAgent = userAgent,
                timestamp = timestamp,
                appId = appId,
                appVersion = appVersion,
                appBrand = appBrand,
                properties = properties,
            )
        }
        // Some fields were absent: use the synthetic defaults constructor so they get their default values
        val localConstructor: Constructor<TrackEventV2> = this.constructorRef
            ?: TrackEventV2::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Long::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                TrackPropertiesV2::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // The mask tells the defaults constructor which arguments to replace: with only type and
        // timestamp read, bits 0 and 6 are cleared, giving 0xffffffbe, so the other nine get null;
        // the final null fills the marker parameter.
        return localConstructor.newInstance(
            type,
            appUuid,
            userUuid,
            buildingUuid,
            eventType,
            userAgent,
            timestamp,
            appId,
            appVersion,
            appBrand,
            properties,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: TrackEventV2?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written even when its value is null; Moshi's writer drops a null entry
        // unless it is set to serialize nulls.
        writer.beginObject()
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)

        writer.name("appUuid")
        nullableStringAdapter.toJson(writer, value.appUuid)

        writer.name("userUuid")
        nullableStringAdapter.toJson(writer, value.userUuid)

        writer.name("buildingUuid")
        nullableStringAdapter.toJson(writer, value.buildingUuid)

        writer.name("eventType")
        nullableStringAdapter.toJson(writer, value.eventType)

        writer.name("userAgent")
        nullableStringAdapter.toJson(writer, value.userAgent)

        writer.name("timestamp")
        nullableLongAdapter.toJson(writer, value.timestamp)

        writer.name("appId")
        nullableStringAdapter.toJson(writer, value.appId)

        writer.name("appVersion")
        nullableStringAdapter.toJson(writer, value.appVersion)

        writer.name("appBrand")
        nullableStringAdapter.toJson(writer, value.appBrand)

        writer.name("properties")
        nullableTrackPropertiesV2Adapter.toJson(writer, value.properties)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TrackEventV2)"
}
