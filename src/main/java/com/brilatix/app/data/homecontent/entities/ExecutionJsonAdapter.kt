/*
 * Reads and writes an Execution as a JSON object whose only known key is resolvers, and passes the
 * list itself to a Moshi adapter for List<Resolver>. fromJson walks the object's names and notes
 * in a bit mask whether resolvers appeared. It then builds the result through Execution's defaults
 * constructor, which is looked up by reflection once and then cached. toJson writes the one key
 * back and rejects a null value.
 */
package com.brilatix.app.data.homecontent.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExecutionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Execution>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "resolvers"
    )

    private val nullableListResolverAdapter: JsonAdapter<List<Resolver>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Resolver::class.java), emptySet(), "resolvers")

    @Volatile
    private var constructorRef: Constructor<Execution>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Execution)"

    override fun fromJson(reader: JsonReader): Execution {
        var resolvers: List<Resolver>? = null
        // All bits start set, and reading the key clears bit 0. With resolvers present, mask0
        // becomes -1 and not 1, which is -2, and the list that was read is used. With the key
        // absent, mask0 stays -1 and Execution's default applies. An explicit JSON null also
        // clears the bit, so null is passed instead of the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    resolvers = nullableListResolverAdapter.fromJson(reader)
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
        val localConstructor: Constructor<Execution> = this.constructorRef
            ?: Execution::class.java.getDeclaredConstructor(
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            resolvers, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value: Execution?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resolvers")
        nullableListResolverAdapter.toJson(writer, value.resolvers)
        writer.endObject()
    }
}
