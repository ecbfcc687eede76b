/*
 * Moshi adapter that converts InitDataResponseTheme to and from JSON. fromJson matches each key
 * against a fixed name list and reads its value with the String or FontsHolder adapter. It also
 * records in a bitmask which keys appeared. If all four keys appeared, it calls the constructor
 * directly; otherwise it calls the Kotlin defaults constructor by reflection. toJson writes the
 * four keys in the same fixed order.
 */
package com.brilatix.app.data.webidentity.entities

import com.brilatix.app.data.theme.entities.FontsHolder
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InitDataResponseThemeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InitDataResponseTheme>() {

    /**
     * Order matters: selectName returns a key's index in this list, and the when branches in
     * fromJson map each index to a property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "primary1",
        "primary2",
        "primary_font_color",
        "font"
    )

    /**
     * One adapter instance is shared by all three String properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "primary1")

    private val nullableFontsHolderAdapter: JsonAdapter<FontsHolder?> =
        moshi.adapter(FontsHolder::class.java, emptySet(), "font")

    @Volatile
    private var constructorRef: Constructor<InitDataResponseTheme>? = null

    override fun toString(): String = "GeneratedJsonAdapter(InitDataResponseTheme)"

    override fun fromJson(reader: JsonReader): InitDataResponseTheme {
        var primary1: String? = null
        var primary2: String? = null
        var primaryFontColor: String? = null
        var font: FontsHolder? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    primary1 = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    primary2 = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    primaryFontColor = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null still clears bit 4, so primaryFontColor ends up null
                    // rather than the empty-string default.
                    mask = mask and 4.inv()
                }
                3 -> {
                    font = nullableFontsHolderAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields in the
                    // response do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Seeing all four keys clears bits 1, 2, 4 and 8 of -1, which leaves 0xfffffff0; JSON
        // without "font" leaves 0xfffffff8 and takes the reflective path below.
        if (mask == 0xfffffff0.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return InitDataResponseTheme(
                primary1 = primary1,
                primary2 = primary2,
                primaryFontColor = primaryFontColor,
                font = font,
            )
        }
        // The synthetic defaults constructor takes the four values, then the mask, whose set low
        // bits tell Kotlin which parameters get their defaults, then a marker argument.
        val localConstructor: Constructor<InitDataResponseTheme> = this.constructorRef
            ?: InitDataResponseTheme::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                FontsHolder::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Example: with only primary1 present, primary2 and font stay null, and primaryFontColor
        // becomes "" through its declared default.
        return localConstructor.newInstance(
            primary1,
            primary2,
            primaryFontColor,
            font,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: InitDataResponseTheme?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // A null property goes to the writer as a null value; whether its key is kept depends on
        // the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("primary1")
        nullableStringAdapter.toJson(writer, value.primary1)
        writer.name("primary2")
        nullableStringAdapter.toJson(writer, value.primary2)
        writer.name("primary_font_color")
        nullableStringAdapter.toJson(writer, value.primaryFontColor)
        writer.name("font")
        nullableFontsHolderAdapter.toJson(writer, value.font)
        writer.endObject()
    }
}
