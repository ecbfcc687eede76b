/*
 * Converts TrackPropertiesV2 to and from a JSON object. Reading matches each key against a
 * three-name table, notes which keys appeared in a bit mask, then calls either the plain
 * constructor or, when some keys were absent, a default-argument constructor found by reflection
 * and cached. Writing always emits all three keys, with null values written as JSON null.
 */
package com.brilatix.app.data.track.entities.v2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TrackPropertiesV2JsonAdapter(
  moshi: Moshi
) : JsonAdapter<TrackPropertiesV2>() {
  /**
   * The position of a name in this list is what selectName returns, so it must match the when
   * branches 0, 1 and 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("screen", "sessionInitiator",
      "content")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "screen")

  private val nullableTrackPropertiesContentV2Adapter:
      JsonAdapter<TrackPropertiesContentV2?> =
      moshi.adapter(TrackPropertiesContentV2::class.java, emptySet(), "content")

  @Volatile
  private var constructorRef: Constructor<TrackPropertiesV2>? = null

  override fun toString(): String = "GeneratedJsonAdapter(TrackPropertiesV2)"

  override fun fromJson(reader: JsonReader): TrackPropertiesV2 {
    var screen: String? = null
    var sessionInitiator: String? = null
    var content: TrackPropertiesContentV2? = null
    // All bits start set, and reading screen, sessionInitiator or content clears bit 0, 1 or 2. A
    // bit left set marks a parameter that takes its default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          screen = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          sessionInitiator = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          content = nullableTrackPropertiesContentV2Adapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This value means all three low bits were cleared, so every key was present. For example, a
    // body holding only "screen" leaves mask0 at 0xfffffffe, and that goes to the reflective path.
    if (mask0 == 0xfffffff8.toInt()) {
      return TrackPropertiesV2(
          screen = screen,
          sessionInitiator = sessionInitiator,
          content = content
      )
    } else {
      // The synthetic constructor takes the three values, the mask and a marker. It is looked up
      // once and stored in the volatile field; with no lock, concurrent first calls may each look
      // it up.
      val localConstructor: Constructor<TrackPropertiesV2> = this.constructorRef ?:
          TrackPropertiesV2::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, TrackPropertiesContentV2::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          screen,
          sessionInitiator,
          content,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: TrackPropertiesV2?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("screen")
    nullableStringAdapter.toJson(writer, value.screen)
    writer.name("sessionInitiator")
    nullableStringAdapter.toJson(writer, value.sessionInitiator)
    writer.name("content")
    nullableTrackPropertiesContentV2Adapter.toJson(writer, value.content)
    writer.endObject()
  }
}
