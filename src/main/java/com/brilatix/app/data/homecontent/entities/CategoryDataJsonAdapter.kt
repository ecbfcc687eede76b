/*
 * Reads and writes CategoryData with Moshi's streaming API. fromJson walks the object's names,
 * fills three locals and builds the data class once the object ends. toJson writes the same three
 * fields in fixed order through the same child adapters.
 */
package com.brilatix.app.data.homecontent.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CategoryDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CategoryData>() {

    /**
     * selectName returns the index into this list: 0 for uuid, 1 for name, 2 for contents, or -1
     * for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "uuid",
        "name",
        "contents"
    )

    /**
     * One String adapter serves both uuid and name. The last argument only names the field in
     * error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "uuid")

    /**
     * The parameterized List type keeps CategoryInfo as the element type, so each item is read by
     * its own adapter.
     */
    private val nullableListCategoryInfoAdapter: JsonAdapter<List<CategoryInfo>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CategoryInfo::class.java), emptySet(), "contents")

    override fun toString(): String = "GeneratedJsonAdapter(CategoryData)"

    override fun fromJson(reader: JsonReader): CategoryData {
        var uuid: String? = null
        var name: String? = null
        var contents: List<CategoryInfo>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> uuid = nullableStringAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                // A missing key leaves its local null. A repeated key keeps its last value; for
                // example, two "name" entries give the second.
                2 -> contents = nullableListCategoryInfoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unknown name unread, so both the name and its value are
                    // skipped before the next hasNext.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CategoryData(
            uuid = uuid,
            name = name,
            contents = contents
        )
    }

    override fun toJson(writer: JsonWriter, value: CategoryData?) {
        // Only the whole value may not be null. Null fields are handed to the child adapters to
        // write.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        nullableStringAdapter.toJson(writer, value.uuid)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("contents")
        nullableListCategoryInfoAdapter.toJson(writer, value.contents)
        writer.endObject()
    }
}
