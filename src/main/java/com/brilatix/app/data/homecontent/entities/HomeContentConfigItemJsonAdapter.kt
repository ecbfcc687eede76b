/*
 * Reads and writes a HomeContentConfigItem as a JSON object with name, categories and content
 * keys. The name goes to a Moshi adapter for ConfigContentNameEntity, and both strings share one
 * nullable String adapter. Every property is nullable and has no default, so fromJson needs no bit
 * mask and calls the constructor directly. A missing key therefore yields null.
 */
package com.brilatix.app.data.homecontent.entities

import com.brilatix.entities.homecontent.ConfigContentNameEntity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HomeContentConfigItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeContentConfigItem>() {

    /**
     * The order of these names fixes the indexes that selectName returns, from 0 for name to 2 for
     * content, and the when in fromJson relies on them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "categories",
        "content"
    )

    private val nullableConfigContentNameEntityAdapter: JsonAdapter<ConfigContentNameEntity?> =
        moshi.adapter(ConfigContentNameEntity::class.java, emptySet(), "name")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "categories")

    override fun toString(): String = "GeneratedJsonAdapter(HomeContentConfigItem)"

    override fun fromJson(reader: JsonReader): HomeContentConfigItem {
        var name: ConfigContentNameEntity? = null
        var categories: String? = null
        var content: String? = null
        reader.beginObject()
        // If a key repeats, each read overwrites the last one, so the final occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nullableConfigContentNameEntityAdapter.fromJson(reader)
                1 -> categories = nullableStringAdapter.fromJson(reader)
                2 -> content = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name in place and skipName has consumed it,
                    // so this discards the value that follows, including any nested objects and
                    // arrays.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HomeContentConfigItem(
            name = name,
            categories = categories,
            content = content
        )
    }

    override fun toJson(writer: JsonWriter, value: HomeContentConfigItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableConfigContentNameEntityAdapter.toJson(writer, value.name)
        writer.name("categories")
        nullableStringAdapter.toJson(writer, value.categories)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value.content)
        writer.endObject()
    }
}
