/*
 * Converts FontsHolderResponse to and from JSON with Moshi, passing each of the three nested
 * objects to a FontResponse adapter taken from the same Moshi instance. fromJson collects heading,
 * title and body into locals and records which keys appeared in a bit mask. If every key was
 * present, it calls the constructor directly. Otherwise it uses a cached reflective constructor so
 * that missing fields take their defaults. toJson writes heading, title and body in that order.
 */
package com.brilatix.app.data.webidentity.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FontsHolderResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FontsHolderResponse>() {
  /**
   * The order sets the selectName results: heading is 0, title is 1 and body is 2, matching the
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("heading", "title", "body")

  /**
   * A single nullable adapter serves all three fields, so a JSON null for any of them gives a null
   * property.
   */
  private val nullableFontResponseAdapter: JsonAdapter<FontResponse?> =
      moshi.adapter(FontResponse::class.java, emptySet(), "header")

  @Volatile
  private var constructorRef: Constructor<FontsHolderResponse>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("FontsHolderResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): FontsHolderResponse {
    var header: FontResponse? = null
    var title: FontResponse? = null
    var body: FontResponse? = null
    // Bit 0 is heading, bit 1 is title and bit 2 is body; a bit left set means that field takes
    // its default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          header = nullableFontResponseAdapter.fromJson(reader)
          mask = mask and 0x0000_0001.inv()
        }
        1 -> {
          title = nullableFontResponseAdapter.fromJson(reader)
          mask = mask and 0x0000_0002.inv()
        }
        2 -> {
          body = nullableFontResponseAdapter.fromJson(reader)
          mask = mask and 0x0000_0004.inv()
        }
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields in the payload do
          // not cause a failure.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If all three keys appeared, bits 0 to 2 are cleared, which gives 0xFFFFFFF8. With only title
    // present the mask is 0xFFFFFFFD, so the else branch runs and heading and body get their
    // defaults.
    if (mask == 0xFFFF_FFF8.toInt()) {
      return FontsHolderResponse(
        header,
        title,
        body
      )
    } else {
      // The constructor takes the three fields, the mask and a marker slot, which the trailing
      // null fills.
      val localConstructor: Constructor<FontsHolderResponse> = this.constructorRef ?:
          FontsHolderResponse::class.java.getDeclaredConstructor(FontResponse::class.java,
          FontResponse::class.java, FontResponse::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      return localConstructor.newInstance(
          header,
          title,
          body,
          mask,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: FontsHolderResponse?) {
    // A null value is rejected outright; nullable values have to go through nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("heading")
    nullableFontResponseAdapter.toJson(writer, value_.header)
    writer.name("title")
    nullableFontResponseAdapter.toJson(writer, value_.title)
    writer.name("body")
    nullableFontResponseAdapter.toJson(writer, value_.body)
    writer.endObject()
  }
}
