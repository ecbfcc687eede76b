/*
 * Converts InitDataResponseBuilding to and from JSON objects with Moshi's streaming reader and
 * writer. fromJson matches each key against options, decodes its value with one of two delegate
 * adapters, and records in a bit mask which keys appeared. When all eight keys appeared it calls
 * the plain constructor. Otherwise it calls Kotlin's default-argument constructor through a cached
 * reflective handle, so properties that were not seen get their declared defaults. toJson writes
 * the same eight keys in a fixed order.
 */
package com.brilatix.app.data.webidentity.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class InitDataResponseBuildingJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InitDataResponseBuilding>() {
  /**
   * The position of each name in this list is what selectName returns, so the list must stay in
   * step with the when branches and the mask bits in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "uuid", "address_1",
      "city", "administrative_area_1", "country_code", "currency_type", "theme")

  /**
   * One adapter serves all seven string properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableInitDataResponseThemeAdapter: JsonAdapter<InitDataResponseTheme?> =
      moshi.adapter(InitDataResponseTheme::class.java, emptySet(), "theme")

  /**
   * Filled on the first object that lacks some key; it is volatile so other threads see the stored
   * handle, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<InitDataResponseBuilding>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("InitDataResponseBuilding").append(')') }

  override fun fromJson(reader: JsonReader): InitDataResponseBuilding {
    var name: String? = null
    var uuid: String? = null
    var address1: String? = null
    var city: String? = null
    var administrativeArea1: String? = null
    var countryCode: String? = null
    var currencyType: String? = null
    var theme: InitDataResponseTheme? = null
    // Starts with every bit set; bit n is cleared when key n is read, even if its value is JSON
    // null, so a bit that is still set means that property was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A repeated key overwrites the earlier value.
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000001).inv()
        }
        1 -> {
          uuid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000002).inv()
        }
        2 -> {
          address1 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000004).inv()
        }
        3 -> {
          city = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000008).inv()
        }
        4 -> {
          administrativeArea1 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000010).inv()
        }
        5 -> {
          countryCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000020).inv()
        }
        6 -> {
          currencyType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000040).inv()
        }
        7 -> {
          theme = nullableInitDataResponseThemeAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000080).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Keys not in options are discarded together with their whole value, including nested
          // objects, instead of failing the read.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
      // 0xffffff00 is the mask with all eight low bits cleared, meaning every key was present; the
      // literal needs toInt because it exceeds Int's range. Example: an object with only name and
      // city gives 0xfffffff6, which takes the else branch.
      if (mask0 == 0xffffff00.toInt()) {
          return InitDataResponseBuilding(
              address1 = address1,
              administrativeArea1 = administrativeArea1,
              city = city,
              countryCode = countryCode,
              currencyType = currencyType,
              name = name,
              theme = theme,
              uuid = uuid,
          )
      } else {
    // The Int parameter carries the mask, and the marker type picks Kotlin's default-argument
    // constructor. For each set bit, that constructor substitutes the declared default, null here,
    // for the matching parameter.
    val localConstructor: Constructor<InitDataResponseBuilding> = this.constructorRef ?:
        InitDataResponseBuilding::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, InitDataResponseTheme::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        name, // name: String?
        uuid, // uuid: String?
        address1, // address1: String?
        city, // city: String?
        administrativeArea1, // administrativeArea1: String?
        countryCode, // countryCode: String?
        currencyType, // currencyType: String?
        theme, // theme: InitDataResponseTheme?
        mask0,
        null
    )
      }
  }

  override fun toJson(writer: JsonWriter, value: InitDataResponseBuilding?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every key is written even when its value is null; Moshi's writer drops such pairs unless
    // serializeNulls is enabled.
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("uuid")
    nullableStringAdapter.toJson(writer, value.uuid)
    writer.name("address_1")
    nullableStringAdapter.toJson(writer, value.address1)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value.city)
    writer.name("administrative_area_1")
    nullableStringAdapter.toJson(writer, value.administrativeArea1)
    writer.name("country_code")
    nullableStringAdapter.toJson(writer, value.countryCode)
    writer.name("currency_type")
    nullableStringAdapter.toJson(writer, value.currencyType)
    writer.name("theme")
    nullableInitDataResponseThemeAdapter.toJson(writer, value.theme)
    writer.endObject()
  }
}
