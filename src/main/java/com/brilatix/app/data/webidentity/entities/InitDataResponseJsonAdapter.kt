/*
 * Reads and writes the top-level init-data JSON object as InitDataResponse. The token and brand
 * strings go through one string adapter, while the theme, user and building objects go through
 * their own Moshi adapters. fromJson clears one mask bit per recognised key. If all six keys
 * appeared it uses the plain constructor; otherwise it reflects on Kotlin's default-argument
 * constructor and caches the handle in constructorRef. toJson emits the six keys in a fixed order.
 */
package com.brilatix.app.data.webidentity.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class InitDataResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InitDataResponse>() {
  /**
   * Positions 0 to 5 here are the when indices and mask bits in fromJson; reordering one without
   * the others mixes up fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("session_token", "jwt_token",
      "brand", "theme", "user", "building")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "sessionToken")

  private val nullableInitDataResponseThemeAdapter: JsonAdapter<InitDataResponseTheme?> =
      moshi.adapter(InitDataResponseTheme::class.java, emptySet(), "theme")

  private val nullableInitDataResponseUserAdapter: JsonAdapter<InitDataResponseUser?> =
      moshi.adapter(InitDataResponseUser::class.java, emptySet(), "user")

  /**
   * Nested building objects are decoded by whatever adapter Moshi resolves for
   * InitDataResponseBuilding.
   */
  private val nullableInitDataResponseBuildingAdapter: JsonAdapter<InitDataResponseBuilding?> =
      moshi.adapter(InitDataResponseBuilding::class.java, emptySet(), "building")

  @Volatile
  private var constructorRef: Constructor<InitDataResponse>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("InitDataResponse").append(')') }

  override fun fromJson(reader: JsonReader): InitDataResponse {
    var sessionToken: String? = null
    var jwtToken: String? = null
    var brand: String? = null
    var theme: InitDataResponseTheme? = null
    var user: InitDataResponseUser? = null
    var building: InitDataResponseBuilding? = null
    // All bits set means nothing has been seen yet; a key present with JSON null still clears its
    // bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // If a key repeats, the last value wins.
          sessionToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000001).inv()
        }
        1 -> {
          jwtToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000002).inv()
        }
        2 -> {
          brand = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000004).inv()
        }
        3 -> {
          theme = nullableInitDataResponseThemeAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000008).inv()
        }
        4 -> {
          user = nullableInitDataResponseUserAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000010).inv()
        }
        5 -> {
          building = nullableInitDataResponseBuildingAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000020).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value consumes a nested object or array entirely, so unknown keys never
          // derail the loop.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
      // 0xffffffc0 has bits 0 through 5 cleared, meaning all six keys arrived. Example: an object
      // lacking brand leaves bit 2 set, giving 0xffffffc4 and the reflective path, where the
      // declared default for brand in InitDataResponse applies.
      if (mask0 == 0xffffffc0.toInt()) {
          return InitDataResponse(
              theme = theme,
              building = building,
              sessionToken = sessionToken,
              brand = brand,
              jwtToken = jwtToken,
              user = user,
          )
      } else {
    // Looked up once and reused; the trailing Int and marker parameters select Kotlin's
    // default-argument constructor.
    val localConstructor: Constructor<InitDataResponse> = this.constructorRef ?:
        InitDataResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, InitDataResponseTheme::class.java, InitDataResponseUser::class.java,
        InitDataResponseBuilding::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // mask0 tells that constructor which arguments to replace with defaults; the marker argument
    // is passed as null.
    return localConstructor.newInstance(
        sessionToken, // sessionToken: String?
        jwtToken, // jwtToken: String?
        brand, // brand: String?
        theme, // theme: InitDataResponseTheme?
        user, // user: InitDataResponseUser?
        building, // building: InitDataResponseBuilding?
        mask0,
        null
    )
      }
  }

  override fun toJson(writer: JsonWriter, value: InitDataResponse?) {
    if (value == null) {
      // Writing requires a non-null value; the body uses the same key names and delegate adapters
      // as fromJson.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("session_token")
    nullableStringAdapter.toJson(writer, value.sessionToken)
    writer.name("jwt_token")
    nullableStringAdapter.toJson(writer, value.jwtToken)
    writer.name("brand")
    nullableStringAdapter.toJson(writer, value.brand)
    writer.name("theme")
    nullableInitDataResponseThemeAdapter.toJson(writer, value.theme)
    writer.name("user")
    nullableInitDataResponseUserAdapter.toJson(writer, value.user)
    writer.name("building")
    nullableInitDataResponseBuildingAdapter.toJson(writer, value.building)
    writer.endObject()
  }
}
