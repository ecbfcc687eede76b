/*
 * Reads and writes CategoryInfo with Moshi's streaming API. fromJson matches names through
 * options, fills three locals and builds the data class at the end. toJson writes uuid,
 * article_name and article_interval_seconds in that order.
 */
package com.brilatix.app.data.homecontent.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CategoryInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CategoryInfo>() {

    /**
     * The JSON names differ from the Kotlin ones. article_name fills articleName, and
     * article_interval_seconds fills articleIntervalSeconds.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "uuid",
        "article_name",
        "article_interval_seconds"
    )

    /**
     * One String adapter serves both uuid and article_name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "uuid")

    /**
     * Int::class.javaObjectType asks for the boxed Integer adapter, which reads JSON null as null.
     * A primitive int adapter would reject null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "articleIntervalSeconds")

    override fun toString(): String = "GeneratedJsonAdapter(CategoryInfo)"

    override fun fromJson(reader: JsonReader): CategoryInfo {
        var uuid: String? = null
        var articleName: String? = null
        var articleIntervalSeconds: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> uuid = nullableStringAdapter.fromJson(reader)
                1 -> articleName = nullableStringAdapter.fromJson(reader)
                // A key absent from the JSON leaves its field null. For example, {"uuid":"a"}
                // gives a null articleName and a null articleIntervalSeconds.
                2 -> articleIntervalSeconds = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and value of an unknown key are both skipped so the reader stays
                    // aligned for the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CategoryInfo(
            uuid = uuid,
            articleName = articleName,
            articleIntervalSeconds = articleIntervalSeconds
        )
    }

    override fun toJson(writer: JsonWriter, value: CategoryInfo?) {
        if (value == null) {
            // Only the whole value may not be null. Null fields are still passed on to the child
            // adapters.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        nullableStringAdapter.toJson(writer, value.uuid)
        writer.name("article_name")
        nullableStringAdapter.toJson(writer, value.articleName)
        writer.name("article_interval_seconds")
        nullableIntAdapter.toJson(writer, value.articleIntervalSeconds)
        writer.endObject()
    }
}
