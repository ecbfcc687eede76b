/*
 * Reads and writes ThemeResponse JSON with Moshi, matching the keys primary1, primary2,
 * primary_font_color and font to its four properties. The three string properties share one
 * adapter, and font is parsed by an adapter for FontsHolderResponse. fromJson tracks in a bit mask
 * which keys appeared and picks the plain or the default-argument constructor from it. toJson
 * always writes all four keys.
 */
package com.brilatix.app.data.webidentity.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ThemeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ThemeResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("primary1", "primary2",
      "primary_font_color", "font")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "primary1")

  private val nullableFontsHolderResponseAdapter: JsonAdapter<FontsHolderResponse?> =
      moshi.adapter(FontsHolderResponse::class.java, emptySet(), "font")

  @Volatile
  private var constructorRef: Constructor<ThemeResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ThemeResponse)"

  override fun fromJson(reader: JsonReader): ThemeResponse {
    reader.beginObject()
    var primary1: String? = null
    var primary2: String? = null
    var primaryFontColor: String? = null
    var font: FontsHolderResponse? = null
    // All bits start set; reading key n clears bit n, and a key with a null value still counts as
    // present.
    var mask = -1

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          primary1 = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 0).inv()
        }
        1 -> {
          primary2 = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 1).inv()
        }
        2 -> {
          primaryFontColor = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 2).inv()
        }
        3 -> {
          font = nullableFontsHolderResponseAdapter.fromJson(reader)
          mask = mask and (1 shl 3).inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 has bits 0 to 3 clear, so the mask matches it only when all four keys appeared
    // and the plain constructor can run.
    if (mask == 0xfffffff0.toInt()) {
      return ThemeResponse(
          primary1 = primary1,
          primary2 = primary2,
          primaryFontColor = primaryFontColor,
          font = font
      )
    } else {
      // Otherwise the Kotlin default-argument constructor is looked up once and cached. For
      // example, with only primary1 present the mask is 0xfffffffe, and bits 1 to 3 make it use
      // the declared null defaults for primary2, primaryFontColor and font.
      val localConstructor: Constructor<ThemeResponse> = this.constructorRef ?:
          ThemeResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, FontsHolderResponse::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(primary1, primary2, primaryFontColor, font, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: ThemeResponse?) {
    // A null value cannot be written directly, so positions that may hold null need this adapter
    // wrapped with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("primary1")
    nullableStringAdapter.toJson(writer, value.primary1)
    writer.name("primary2")
    nullableStringAdapter.toJson(writer, value.primary2)
    writer.name("primary_font_color")
    nullableStringAdapter.toJson(writer, value.primaryFontColor)
    writer.name("font")
    nullableFontsHolderResponseAdapter.toJson(writer, value.font)
    writer.endObject()
  }
}
