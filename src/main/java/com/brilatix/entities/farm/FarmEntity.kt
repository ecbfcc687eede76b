package com.brilatix.entities.farm

import java.io.Serializable

/**
 * A backend the user picked; stored as JSON under "selected_farm", and its url overrides the base URL.
 */
data class FarmEntity(val url: String?, val description: String? = null) : Serializable
