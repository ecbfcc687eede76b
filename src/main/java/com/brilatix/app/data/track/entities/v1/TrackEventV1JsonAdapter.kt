/*
 * Moshi adapter that reads and writes TrackEventV1 as a JSON object with the keys event_type and
 * properties. Reading records which keys appeared in a bit mask and builds the object through the
 * primary constructor or through the reflective defaults constructor. Writing always emits both
 * keys, with null values included.
 */
package com.brilatix.app.data.track.entities.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class TrackEventV1JsonAdapter(moshi: Moshi) : JsonAdapter<TrackEventV1>() {
  /**
   * selectName returns 0 for event_type and 1 for properties, in this order, and -1 for any other
   * key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("event_type",
      "properties")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "eventType")

  private val nullableMapOfStringNullableAnyAdapter: JsonAdapter<Map<String, Any?>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "properties")

  @Volatile
  private var constructorRef: Constructor<TrackEventV1>? = null

  override fun toString(): String = "GeneratedJsonAdapter(TrackEventV1)"

  override fun fromJson(reader: JsonReader): TrackEventV1 {
    var eventType: String? = null
    var properties: Map<String, Any?>? = null
    // Each bit starts set and is cleared when its key is read: bit 0 for event_type, bit 1 for
    // properties.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          eventType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          properties = nullableMapOfStringNullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown keys and their values are skipped, so extra fields don't fail parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only when both keys appeared are bits 0 and 1 cleared. If only event_type was read, mask0 is
    // 0xfffffffe, and the else branch hands that mask to the defaults constructor so properties
    // takes its default.
    if (mask0 == 0xfffffffc.toInt()) {
      return TrackEventV1(
          eventType = eventType,
          properties = properties
      )
    } else {
      val localConstructorRef = this.constructorRef ?: TrackEventV1::class.java.getDeclaredConstructor(String::class.java,
          Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructorRef.newInstance(
          eventType,
          properties,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: TrackEventV1?) {
    // A null value throws here unless the adapter is wrapped with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("event_type")
    nullableStringAdapter.toJson(writer, value.eventType)
    writer.name("properties")
    nullableMapOfStringNullableAnyAdapter.toJson(writer, value.properties)
    writer.endObject()
  }
}
