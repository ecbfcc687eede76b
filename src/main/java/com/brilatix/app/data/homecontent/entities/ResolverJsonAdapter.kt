/*
 * Reads any JSON object as a new Resolver with no fields by skipping every key and value, and
 * writes each Resolver as an empty object. The Moshi argument goes unused because no nested
 * adapter is needed.
 */
package com.brilatix.app.data.homecontent.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ResolverJsonAdapter(
    @Suppress("UNUSED_PARAMETER") moshi: Moshi
) : JsonAdapter<Resolver>() {

    override fun toString(): String = "GeneratedJsonAdapter(Resolver)"

    /**
     * A value that is not an object makes beginObject throw.
     */
    override fun fromJson(reader: JsonReader): Resolver {
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
        reader.endObject()
        return Resolver()
    }

    override fun toJson(writer: JsonWriter, value: Resolver?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
