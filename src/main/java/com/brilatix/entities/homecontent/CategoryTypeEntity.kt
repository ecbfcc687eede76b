/*
 * Each constant carries a lowercase, underscore-separated string in typeName.
 */
package com.brilatix.entities.homecontent

enum class CategoryTypeEntity(val typeName: String) {
    AudienceContent("audience_content"),
    SecondaryContent("secondary_content")
}
