/*
 * Moshi adapter that reads and writes the uuid and name keys through one shared nullable String
 * adapter. When reading, it skips any other key and leaves an absent key null.
 */
package com.brilatix.app.data.webidentity.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class InitDataResponseCompanyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InitDataResponseCompany>() {
  /**
   * selectName returns the position in this list, so 0 is uuid and 1 is name; the when branches in
   * fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "uuid")

  override fun toString(): String = "GeneratedJsonAdapter(InitDataResponseCompany)"

  override fun fromJson(reader: JsonReader): InitDataResponseCompany {
    var uuid: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key repeats, the later value overwrites the earlier one.
        0 -> uuid = nullableStringAdapter.fromJson(reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Both the unknown name and its whole value must be consumed, or the next hasNext or
          // selectName would read the wrong token.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both defaults are null, so an absent key and an explicit null give the same object.
    return InitDataResponseCompany(uuid, name)
  }

  override fun toJson(writer: JsonWriter, value_: InitDataResponseCompany?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    nullableStringAdapter.toJson(writer, value_.uuid)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
