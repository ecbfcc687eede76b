/*
 * Converts between JSON objects and InitDataResponseUser with Moshi, mapping snake_case keys such
 * as first_name and company_uuid to its nine constructor parameters. Nested values go through
 * adapters for String, Long, Int, a Role list and InitDataResponseCompany, all taken from the
 * Moshi instance once, when the adapter is built. fromJson records in a bit mask which keys
 * appeared. It then builds the object either directly or through the Kotlin default-argument
 * constructor, so absent keys keep their declared defaults. toJson writes all nine keys in a fixed
 * order.
 */
package com.brilatix.app.data.webidentity.entities

import com.brilatix.app.data.auth.entities.Role
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InitDataResponseUserJsonAdapter(moshi: Moshi) :
    JsonAdapter<InitDataResponseUser>() {
  /**
   * The index of each name here matches a when branch in fromJson and a bit position in the mask,
   * so reordering the names without moving the branches would put values into the wrong
   * parameters.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("first_name", "last_name",
      "email", "uuid", "id", "company_uuid", "test", "roles", "company")

  /**
   * One String adapter serves all five text fields: first_name, last_name, email, uuid and
   * company_uuid.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "firstName")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "test")

  private val nullableListOfRoleAdapter: JsonAdapter<List<Role>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Role::class.java), emptySet(),
          "roles")

  private val nullableInitDataResponseCompanyAdapter: JsonAdapter<InitDataResponseCompany?> =
      moshi.adapter(InitDataResponseCompany::class.java, emptySet(), "company")

  /**
   * Caches the reflective default-argument constructor; Volatile makes a lookup done on one thread
   * visible to others, and a race between threads only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<InitDataResponseUser>? = null

  override fun toString(): String = "GeneratedJsonAdapter(InitDataResponseUser)"

  override fun fromJson(reader: JsonReader): InitDataResponseUser {
    reader.beginObject()
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var uuid: String? = null
    var id: Long? = null
    var companyUuid: String? = null
    var test: Int? = null
    var roles: List<Role>? = null
    var company: InitDataResponseCompany? = null
    // Every bit starts set; reading the key at option index n clears bit n, so a bit still set
    // afterwards means that parameter should take its default.
    var mask = -1

    while (reader.hasNext()) {
      // selectName returns the option index of the key, or -1 for a key not in options.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          firstName = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value is null, so an explicit null replaces the
          // default instead of falling back to it.
          mask = mask and (1 shl 0).inv()
        }
        1 -> {
          lastName = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 1).inv()
        }
        2 -> {
          email = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 2).inv()
        }
        3 -> {
          uuid = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 3).inv()
        }
        4 -> {
          id = nullableLongAdapter.fromJson(reader)
          mask = mask and (1 shl 4).inv()
        }
        5 -> {
          companyUuid = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 5).inv()
        }
        6 -> {
          test = nullableIntAdapter.fromJson(reader)
          mask = mask and (1 shl 6).inv()
        }
        7 -> {
          roles = nullableListOfRoleAdapter.fromJson(reader)
          mask = mask and (1 shl 7).inv()
        }
        8 -> {
          company = nullableInitDataResponseCompanyAdapter.fromJson(reader)
          mask = mask and (1 shl 8).inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffe00 has only bits 0 to 8 clear, which means all nine keys were present, so no
    // defaults are needed and the plain constructor runs.
    if (mask == 0xfffffe00.toInt()) {
      return InitDataResponseUser(
          firstName = firstName,
          lastName = lastName,
          email = email,
          uuid = uuid,
          id = id,
          companyUuid = companyUuid,
          test = test,
          roles = roles,
          company = company
      )
    } else {
      // Example: JSON with only email and id clears bits 2 and 4, giving mask 0xffffffeb; the
      // synthetic constructor receives the nine values, this mask and a null marker, and fills
      // parameters 0, 1, 3 and 5 to 8 from their defaults.
      val localConstructor: Constructor<InitDataResponseUser> = this.constructorRef ?:
          InitDataResponseUser::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Long::class.javaObjectType,
          String::class.java, Int::class.javaObjectType, List::class.java,
          InitDataResponseCompany::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(firstName, lastName, email, uuid, id, companyUuid, test,
          roles, company, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: InitDataResponseUser?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("first_name")
    nullableStringAdapter.toJson(writer, value.firstName)
    writer.name("last_name")
    nullableStringAdapter.toJson(writer, value.lastName)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value.email)
    writer.name("uuid")
    nullableStringAdapter.toJson(writer, value.uuid)
    writer.name("id")
    nullableLongAdapter.toJson(writer, value.id)
    writer.name("company_uuid")
    nullableStringAdapter.toJson(writer, value.companyUuid)
    writer.name("test")
    nullableIntAdapter.toJson(writer, value.test)
    writer.name("roles")
    nullableListOfRoleAdapter.toJson(writer, value.roles)
    writer.name("company")
    nullableInitDataResponseCompanyAdapter.toJson(writer, value.company)
    writer.endObject()
  }
}
