package com.brilatix.entities.richtext

/** An HTML tag whose elements a building's rich text must not show. */
data class SanitizedTagEntity(val uuid: String, val tag: String)
