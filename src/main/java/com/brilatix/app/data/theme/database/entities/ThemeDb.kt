package com.brilatix.app.data.theme.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.brilatix.app.data.theme.entities.Theme
import com.brilatix.entities.theme.ThemeEntity

/**
 * The primary key is theme_id alone and is not generated, so ids come from the source Theme. There
 * is one row per theme id, and building_uuid does not make a second row for the same id.
 */
@Entity(tableName = "theme")
class ThemeDb(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "theme_id")
    val id: Long,
    @ColumnInfo(name = "name")
    val name: String?,
    @ColumnInfo(name = "description")
    val description: String?,
    @ColumnInfo(name = "header_image_url")
    val headerImageUrl: String?,
    @ColumnInfo(name = "header_image_url_white")
    val headerImageUrlWhite: String?,
    @ColumnInfo(name = "portfolio_logo_url")
    val portfolioLogoUrl: String?,
    @ColumnInfo(name = "building_logo_url")
    val buildingLogoUrl: String?,
    @ColumnInfo(name = "loading_image_url")
    val loadingImageUrl: String?,
    @ColumnInfo(name = "primary_color")
    val primaryColor: String?,
    @ColumnInfo(name = "secondary_color")
    val secondaryColor: String?,
    @ColumnInfo(name = "accent_color")
    val accentColor: String?,
    @ColumnInfo(name = "gradient_1")
    val gradient1: String?,
    @ColumnInfo(name = "gradient_2")
    val gradient2: String?,
    @ColumnInfo(name = "display_building_image")
    val displayBuildingImage: Boolean?,
    @ColumnInfo(name = "display_logo_for_title")
    val displayLogoForTitle: Boolean?,
    @ColumnInfo(name = "display_portfolio_logo")
    val displayPortfolioLogo: Boolean?,
    @ColumnInfo(name = "icon_color")
    val iconColor: String?,
    @ColumnInfo(name = "utility_buttons_location")
    val utilityButtonsLocation: String?,
    @ColumnInfo(name = "template_name")
    val templateName: String?,
    @ColumnInfo(name = "home_header_image_url")
    val homeHeaderImageUrl: String?,
    @ColumnInfo(name = "header_title")
    val headerTitle: String?,
    @ColumnInfo(name = "header_title_position")
    val headerTitlePosition: String?,
    @ColumnInfo(name = "app_icon_android")
    val appIconAndroid: String?,
    @ColumnInfo(name = "app_icon_ios")
    val appIconIos: String?,
    @ColumnInfo(name = "created_at")
    val createdAt: String?,
    @ColumnInfo(name = "updated_at")
    val updatedAt: String?,
    @ColumnInfo(name = "deleted_at")
    val deletedAt: String?,
    @ColumnInfo(name = "primary_font_color")
    val primaryFontColor: String?,
    @ColumnInfo(name = "primary_font_weight")
    val primaryFontWeight: String?,
    @ColumnInfo(name = "secondary_font_color")
    val secondaryFontColor: String?,
    @ColumnInfo(name = "secondary_font_weight")
    val secondaryFontWeight: String?,
    @ColumnInfo(name = "building_uuid")
    val buildingUuid: String = ""
) {
    // Copies each Theme field into the column of the same name. buildingUuid is taken from the
    // caller rather than from the theme. The theme's last field, which toDataEntity fills with
    // null, is not copied, so it does not survive storage.
    constructor(theme: Theme, buildingUuid: String = ""): this(
        id = theme.themeId,
        name = theme.name,
        description = theme.description,
        headerImageUrl = theme.headerImageUrl,
        headerImageUrlWhite = theme.headerImageUrlWhite,
        portfolioLogoUrl = theme.portfolioLogoUrl,
        buildingLogoUrl = theme.buildingLogoUrl,
        loadingImageUrl = theme.loadingImageUrl,
        primaryColor = theme.primaryColor,
        secondaryColor = theme.secondaryColor,
        accentColor = theme.accentColor,
        gradient1 = theme.gradient1,
        gradient2 = theme.gradient2,
        displayBuildingImage = theme.displayBuildingImage,
        displayLogoForTitle = theme.displayLogoForTitle,
        displayPortfolioLogo = theme.displayPortfolioLogo,
        iconColor = theme.iconColor,
        utilityButtonsLocation = theme.utilityButtonsLocation,
        templateName = theme.templateName,
        homeHeaderImageUrl = theme.homeHeaderImageUrl,
        headerTitle = theme.headerTitle,
        headerTitlePosition = theme.headerTitlePosition,
        appIconAndroid = theme.appIconAndroid,
        appIconIos = theme.appIconIos,
        createdAt = theme.createdAt,
        updatedAt = theme.updatedAt,
        deletedAt = theme.deletedAt,
        primaryFontColor = theme.primaryFontColor,
        primaryFontWeight = theme.primaryFontWeight,
        secondaryFontColor = theme.secondaryFontColor,
        secondaryFontWeight = theme.secondaryFontWeight,
        buildingUuid = buildingUuid
    )

    // Rebuilds the data-layer Theme from the stored columns. The result passes back through the
    // secondary constructor unchanged except for that final field.
    fun toDataEntity(): Theme {
        // Arguments are positional, so this order must match Theme's constructor parameter order.
        // Most of them are String?, so if Theme's parameters were reordered, the compiler would
        // not catch it; values would silently land in the wrong fields. buildingUuid goes in as
        // the second-to-last argument, followed by the trailing null.
        return Theme(id, name, description, headerImageUrl, headerImageUrlWhite,
            portfolioLogoUrl, buildingLogoUrl, loadingImageUrl, primaryColor, secondaryColor,
            accentColor, gradient1, gradient2, displayBuildingImage, displayLogoForTitle,
            displayPortfolioLogo, iconColor, utilityButtonsLocation, templateName,
            homeHeaderImageUrl, headerTitle, headerTitlePosition, appIconAndroid, appIconIos,
            createdAt, updatedAt, deletedAt, primaryFontColor, primaryFontWeight,
            secondaryFontColor, secondaryFontWeight, buildingUuid, null)
    }

    // Builds the domain ThemeEntity straight from the row without going through Theme. It carries
    // the same columns in the same order.
    fun toDomainEntity(): ThemeEntity {
        // Same positional contract as toDataEntity: the order must track ThemeEntity's constructor
        // exactly, and the last argument is always null.
        return ThemeEntity(id, name, description, headerImageUrl, headerImageUrlWhite,
            portfolioLogoUrl, buildingLogoUrl, loadingImageUrl, primaryColor, secondaryColor,
            accentColor, gradient1, gradient2, displayBuildingImage, displayLogoForTitle,
            displayPortfolioLogo, iconColor, utilityButtonsLocation, templateName,
            homeHeaderImageUrl, headerTitle, headerTitlePosition, appIconAndroid, appIconIos,
            createdAt, updatedAt, deletedAt, primaryFontColor, primaryFontWeight,
            secondaryFontColor, secondaryFontWeight, buildingUuid, null)
    }
}
