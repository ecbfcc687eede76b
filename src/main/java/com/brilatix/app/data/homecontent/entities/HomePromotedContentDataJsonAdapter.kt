/*
 * Reads and writes a HomePromotedContentData as a JSON object with one known key, contents, whose
 * list goes through a Moshi adapter for List<HomePromotedContent>. Since that name is an alias,
 * this is a List<CategoryInfo>. fromJson records in a bit mask whether contents appeared and
 * builds the result through the class's defaults constructor, which is found by reflection on
 * first use and cached in constructorRef. toJson writes the single key and rejects a null value.
 */
package com.brilatix.app.data.homecontent.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HomePromotedContentDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomePromotedContentData>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "contents"
    )

    private val nullableListHomePromotedContentAdapter: JsonAdapter<List<HomePromotedContent>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, HomePromotedContent::class.java), emptySet(), "contents")

    /**
     * Volatile, so a constructor cached by one thread is seen by the others. Two threads racing on
     * the first parse would each look it up, which only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<HomePromotedContentData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(HomePromotedContentData)"

    override fun fromJson(reader: JsonReader): HomePromotedContentData {
        var contents: List<HomePromotedContent>? = null
        // With contents in the JSON, mask0 goes from -1 to -1 and not 1, which is -2, and the list
        // that was read is passed. With the key absent, bit 0 stays set and the declared default
        // is used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    contents = nullableListHomePromotedContentAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Set bits tell the defaults constructor which parameters were absent and take their default.
        val localConstructor: Constructor<HomePromotedContentData> = this.constructorRef
            ?: HomePromotedContentData::class.java.getDeclaredConstructor(
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            contents, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value: HomePromotedContentData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("contents")
        nullableListHomePromotedContentAdapter.toJson(writer, value.contents)
        writer.endObject()
    }
}
