package com.brilatix.app.data.homecontent.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Reads and writes a HomeScreenContent as a JSON object with one known key, categories, holding a
 * list handled by a Moshi adapter for List<CategoryData>. The result is built through the class's
 * defaults constructor, whose int argument is a mask of the parameters to default. The reflective
 * lookup of that constructor happens on the first parse and is reused after that.
 */
class HomeScreenContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeScreenContent>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "categories"
    )

    private val nullableListCategoryDataAdapter: JsonAdapter<List<CategoryData>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CategoryData::class.java), emptySet(), "categories")

    @Volatile
    private var constructorRef: Constructor<HomeScreenContent>? = null

    override fun toString(): String = "GeneratedJsonAdapter(HomeScreenContent)"

    override fun fromJson(reader: JsonReader): HomeScreenContent {
        var categories: List<CategoryData>? = null
        // Starting at -1 marks every parameter as absent. Only the categories branch clears bit 0,
        // and it does so even when the JSON value is null. An explicit null is therefore kept as
        // null, while a missing key takes the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    categories = nullableListCategoryDataAdapter.fromJson(reader)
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
        val localConstructor: Constructor<HomeScreenContent> = this.constructorRef
            ?: HomeScreenContent::class.java.getDeclaredConstructor(
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter that the defaults constructor takes last.
        return localConstructor.newInstance(
            categories, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value: HomeScreenContent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categories")
        nullableListCategoryDataAdapter.toJson(writer, value.categories)
        writer.endObject()
    }
}
