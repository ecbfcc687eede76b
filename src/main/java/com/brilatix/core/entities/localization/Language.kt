/*
 * Supported languages with their tag and display name; only English exists.
 */
package com.brilatix.core.entities.localization

enum class Language(val languageCode: String, val displayName: String) {
    ENGLISH("en-US", "English")
}
