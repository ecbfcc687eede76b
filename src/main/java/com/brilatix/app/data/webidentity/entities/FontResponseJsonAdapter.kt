/*
 * Converts FontResponse to and from JSON with Moshi. fromJson matches keys against a fixed options
 * table, keeps values in locals and clears a mask bit for each key it reads. The mask then chooses
 * between the plain constructor and a cached reflective constructor that fills in defaults. toJson
 * writes both keys in a fixed order.
 */
package com.brilatix.app.data.webidentity.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FontResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FontResponse>() {
  /**
   * selectName returns 0 for url and 1 for font_family, and the when branches in fromJson depend
   * on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("url", "font_family")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "url")

  @Volatile
  private var constructorRef: Constructor<FontResponse>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("FontResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): FontResponse {
    var url: String? = null
    var fontFamily: String? = null
    // Every bit starts set, and reading a key clears its bit, so a bit still set marks a field to
    // default. A JSON null also clears the bit.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x0000_0001.inv()
        }
        1 -> {
          fontFamily = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x0000_0002.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If both keys were seen, only bits 0 and 1 are cleared, which gives 0xFFFFFFFC. With only url
    // present the mask is 0xFFFFFFFE, so fontFamily gets its default.
    if (mask == 0xFFFF_FFFC.toInt()) {
      return FontResponse(
        url,
        fontFamily
      )
    } else {
      // The added Int and marker parameters match Kotlin's default-argument constructor, and the
      // trailing null fills the marker slot.
      val localConstructor: Constructor<FontResponse> = this.constructorRef ?:
          FontResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      return localConstructor.newInstance(
          url,
          fontFamily,
          mask,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: FontResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("font_family")
    nullableStringAdapter.toJson(writer, value_.fontFamily)
    writer.endObject()
  }
}
