/*
 * Moshi adapter that reads and writes Theme by hand. fromJson gathers each known key into a local
 * and records in a bitmask which defaultable parameters were present. It then calls Kotlin's
 * defaults constructor for Theme through reflection, so absent keys take Theme's default values.
 * toJson writes the keys back in the same order. Delegate adapters come from the Moshi instance
 * passed in, and the reflective constructor is looked up once and cached.
 */
package com.brilatix.app.data.theme.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * One delegate adapter per value type serves every field of that type; after construction, only
 * constructorRef changes.
 */
class ThemeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Theme>() {

    /**
     * Index order here is the contract with selectName: position n is case n in fromJson and bit n
     * in mask0, so adding or moving a key means renumbering both. Example: gradient_1 sits at
     * index 11, so case 11 reads gradient1 and clears bit 11.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "description",
        "header_image_url",
        "header_image_url_white",
        "portfolio_logo_url",
        "building_logo_url",
        "loading_image_url",
        "primary_color",
        "secondary_color",
        "accent_color",
        "gradient_1",
        "gradient_2",
        "display_building_image",
        "display_logo_for_title",
        "display_portfolio_logo",
        "icon_color",
        "utility_buttons_location",
        "template_name",
        "home_header_image_url",
        "header_title",
        "header_title_position",
        "app_icon_android",
        "app_icon_ios",
        "created_at",
        "updated_at",
        "deleted_at",
        "primary_font_color",
        "primary_font_weight",
        "secondary_font_color",
        "secondary_font_weight",
        "buildingUuid",
        "font"
    )

    /**
     * Used for the id alone; fromJson treats a null result as an error because themeId is the only
     * value it requires.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "themeId")

    /**
     * Serves all 28 string fields, from name to buildingUuid.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Boolean::class.javaObjectType requests the boxed Boolean, so the three display flags can
     * hold null instead of being forced to false.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "displayBuildingImage")

    /**
     * The nested font object goes to whatever adapter Moshi has registered for FontsHolder.
     */
    private val nullableFontsHolderAdapter: JsonAdapter<FontsHolder?> =
        moshi.adapter(FontsHolder::class.java, emptySet(), "fontHolder")

    @Volatile
    private var constructorRef: Constructor<Theme>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Theme)"

    /**
     * Reads one JSON object in a single pass; if a key repeats, the later value wins. Fails with
     * Moshi's JsonDataException when id is absent or null.
     */
    override fun fromJson(reader: JsonReader): Theme {
        // Every local starts null, themeId included, so after the loop a missing id can be told
        // apart from a present one.
        var themeId: Long? = null
        var name: String? = null
        var description: String? = null
        var headerImageUrl: String? = null
        var headerImageUrlWhite: String? = null
        var portfolioLogoUrl: String? = null
        var buildingLogoUrl: String? = null
        var loadingImageUrl: String? = null
        var primaryColor: String? = null
        var secondaryColor: String? = null
        var accentColor: String? = null
        var gradient1: String? = null
        var gradient2: String? = null
        var displayBuildingImage: Boolean? = null
        var displayLogoForTitle: Boolean? = null
        var displayPortfolioLogo: Boolean? = null
        var iconColor: String? = null
        var utilityButtonsLocation: String? = null
        var templateName: String? = null
        var homeHeaderImageUrl: String? = null
        var headerTitle: String? = null
        var headerTitlePosition: String? = null
        var appIconAndroid: String? = null
        var appIconIos: String? = null
        var createdAt: String? = null
        var updatedAt: String? = null
        var deletedAt: String? = null
        var primaryFontColor: String? = null
        var primaryFontWeight: String? = null
        var secondaryFontColor: String? = null
        var secondaryFontWeight: String? = null
        var buildingUuid: String? = null
        var fontHolder: FontsHolder? = null
        // All 32 bits start set, meaning use the default; reading key n clears bit n, for n from 1
        // to 20. Example: {"id": 5, "name": null} gives -1 and inv(2) = -3, so name is passed as
        // an explicit null, while description through headerTitle are left to Theme's defaults.
        var mask0 = -1
        // Anything but an object, JSON null included, fails here before any field is read.
        reader.beginObject()
        // Loops until the closing brace, so keys may arrive in any order.
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 without consuming the name when
            // the key is unknown.
            when (reader.selectName(options)) {
                // A present but null id fails here at once; an absent id fails only when the
                // constructor arguments are built.
                0 -> themeId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("themeId", "id", reader)
                // A key that is present clears its bit even when its value is null, so an explicit
                // JSON null replaces the default instead of falling back to it.
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    headerImageUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    headerImageUrlWhite = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    portfolioLogoUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    buildingLogoUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    loadingImageUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    primaryColor = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    secondaryColor = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    accentColor = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    gradient1 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    gradient2 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                // For the flags too, JSON null gives a null Boolean, which differs from an absent
                // key that keeps the default.
                13 -> {
                    displayBuildingImage = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    displayLogoForTitle = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    displayPortfolioLogo = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    iconColor = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    utilityButtonsLocation = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    templateName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }
                19 -> {
                    homeHeaderImageUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }
                // header_title is the last key whose presence is recorded in the mask.
                20 -> {
                    headerTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }
                // Keys 21 to 32 store their value but clear no bit; a set bit matters only for a
                // parameter that has a default in Theme, and there the constructor uses that
                // default.
                21 -> headerTitlePosition = nullableStringAdapter.fromJson(reader)
                22 -> appIconAndroid = nullableStringAdapter.fromJson(reader)
                23 -> appIconIos = nullableStringAdapter.fromJson(reader)
                // Timestamps are kept as raw strings; nothing here parses them.
                24 -> createdAt = nullableStringAdapter.fromJson(reader)
                25 -> updatedAt = nullableStringAdapter.fromJson(reader)
                26 -> deletedAt = nullableStringAdapter.fromJson(reader)
                27 -> primaryFontColor = nullableStringAdapter.fromJson(reader)
                28 -> primaryFontWeight = nullableStringAdapter.fromJson(reader)
                29 -> secondaryFontColor = nullableStringAdapter.fromJson(reader)
                30 -> secondaryFontWeight = nullableStringAdapter.fromJson(reader)
                // Matched in camelCase exactly as written, unlike the snake_case keys around it;
                // toJson writes it back the same way.
                31 -> buildingUuid = nullableStringAdapter.fromJson(reader)
                // A null or absent font object leaves fontHolder null.
                32 -> fontHolder = nullableFontsHolderAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, nested objects and arrays included, so
                    // an unknown key never leaves the reader mid-value.
                    reader.skipValue()
                }
            }
        }
        // The constructor parameter list below mirrors Theme's 33 properties, followed by two Int
        // masks and the marker type. Any change to Theme's constructor must be repeated there, or
        // getDeclaredConstructor throws NoSuchMethodException.
        reader.endObject()
        // Set bits tell the defaults constructor which parameters were absent and take their default.
        val localConstructor: Constructor<Theme> = this.constructorRef
            ?: Theme::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                Boolean::class.javaObjectType, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, FontsHolder::class.java, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Arguments run in Theme's order, then mask0 for parameters 0 to 31, then -1 for the
        // second mask, which covers parameter 32 (the font holder), and null for the marker.
        // themeId is evaluated first, so a missing id throws before any Theme is created.
        return localConstructor.newInstance(
            themeId ?: throw Util.missingProperty("themeId", "id", reader), name, description, headerImageUrl,
            headerImageUrlWhite, portfolioLogoUrl, buildingLogoUrl, loadingImageUrl, primaryColor,
            secondaryColor, accentColor, gradient1, gradient2, displayBuildingImage, displayLogoForTitle,
            displayPortfolioLogo, iconColor, utilityButtonsLocation, templateName, homeHeaderImageUrl,
            headerTitle, headerTitlePosition, appIconAndroid, appIconIos, createdAt, updatedAt, deletedAt,
            primaryFontColor, primaryFontWeight, secondaryFontColor, secondaryFontWeight, buildingUuid,
            fontHolder, mask0, -1, null
        )
    }

    /**
     * Writes the keys in the same order as options; whether null values appear in the output
     * follows the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: Theme?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Key names match options exactly, so fromJson can read back what this writes.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.themeId)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("header_image_url")
        nullableStringAdapter.toJson(writer, value.headerImageUrl)
        writer.name("header_image_url_white")
        nullableStringAdapter.toJson(writer, value.headerImageUrlWhite)
        writer.name("portfolio_logo_url")
        nullableStringAdapter.toJson(writer, value.portfolioLogoUrl)
        writer.name("building_logo_url")
        nullableStringAdapter.toJson(writer, value.buildingLogoUrl)
        writer.name("loading_image_url")
        nullableStringAdapter.toJson(writer, value.loadingImageUrl)
        writer.name("primary_color")
        nullableStringAdapter.toJson(writer, value.primaryColor)
        writer.name("secondary_color")
        nullableStringAdapter.toJson(writer, value.secondaryColor)
        writer.name("accent_color")
        nullableStringAdapter.toJson(writer, value.accentColor)
        writer.name("gradient_1")
        nullableStringAdapter.toJson(writer, value.gradient1)
        writer.name("gradient_2")
        nullableStringAdapter.toJson(writer, value.gradient2)
        // A null flag is passed through as null and is never turned into false.
        writer.name("display_building_image")
        nullableBooleanAdapter.toJson(writer, value.displayBuildingImage)
        writer.name("display_logo_for_title")
        nullableBooleanAdapter.toJson(writer, value.displayLogoForTitle)
        writer.name("display_portfolio_logo")
        nullableBooleanAdapter.toJson(writer, value.displayPortfolioLogo)
        writer.name("icon_color")
        nullableStringAdapter.toJson(writer, value.iconColor)
        writer.name("utility_buttons_location")
        nullableStringAdapter.toJson(writer, value.utilityButtonsLocation)
        writer.name("template_name")
        nullableStringAdapter.toJson(writer, value.templateName)
        writer.name("home_header_image_url")
        nullableStringAdapter.toJson(writer, value.homeHeaderImageUrl)
        writer.name("header_title")
        nullableStringAdapter.toJson(writer, value.headerTitle)
        writer.name("header_title_position")
        nullableStringAdapter.toJson(writer, value.headerTitlePosition)
        writer.name("app_icon_android")
        nullableStringAdapter.toJson(writer, value.appIconAndroid)
        writer.name("app_icon_ios")
        nullableStringAdapter.toJson(writer, value.appIconIos)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value.createdAt)
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value.updatedAt)
        writer.name("deleted_at")
        nullableStringAdapter.toJson(writer, value.deletedAt)
        writer.name("primary_font_color")
        nullableStringAdapter.toJson(writer, value.primaryFontColor)
        writer.name("primary_font_weight")
        nullableStringAdapter.toJson(writer, value.primaryFontWeight)
        writer.name("secondary_font_color")
        nullableStringAdapter.toJson(writer, value.secondaryFontColor)
        writer.name("secondary_font_weight")
        nullableStringAdapter.toJson(writer, value.secondaryFontWeight)
        // Written in camelCase to match options index 31.
        writer.name("buildingUuid")
        nullableStringAdapter.toJson(writer, value.buildingUuid)
        // Uses the same FontsHolder delegate as fromJson case 32.
        writer.name("font")
        nullableFontsHolderAdapter.toJson(writer, value.fontHolder)
        writer.endObject()
    }
}
