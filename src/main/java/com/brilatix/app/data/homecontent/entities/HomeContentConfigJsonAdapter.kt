/*
 * Reads and writes a HomeContentConfig as a JSON object with one known key, content, whose list is
 * handled by a Moshi adapter for List<HomeContentConfigItem>. The constructor parameter has no
 * default, so fromJson passes the list it read straight to it. An absent key and a JSON null both
 * give a null list, and unknown keys are skipped.
 */
package com.brilatix.app.data.homecontent.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class HomeContentConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeContentConfig>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "content"
    )

    private val nullableListHomeContentConfigItemAdapter: JsonAdapter<List<HomeContentConfigItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, HomeContentConfigItem::class.java), emptySet(), "content")

    override fun toString(): String = "GeneratedJsonAdapter(HomeContentConfig)"

    override fun fromJson(reader: JsonReader): HomeContentConfig {
        var content: List<HomeContentConfigItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> content = nullableListHomeContentConfigItemAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HomeContentConfig(
            content = content
        )
    }

    /**
     * A null value throws here, because handling nulls is left to the nullSafe wrapper. The
     * content key is written for every config, and a null list goes through the writer's null
     * handling.
     */
    override fun toJson(writer: JsonWriter, value: HomeContentConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        nullableListHomeContentConfigItemAdapter.toJson(writer, value.content)
        writer.endObject()
    }
}
