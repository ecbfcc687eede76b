/*
 * Names the two kinds of configured home content; no fields.
 */
package com.brilatix.entities.homecontent

enum class ConfigContentNameEntity {
    CONTENT_CATEGORIES,
    PROMOTED_CONTENT
}
