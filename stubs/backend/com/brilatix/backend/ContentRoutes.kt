package com.brilatix.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Themes, home-screen content (categories of a building with their content), the promoted
 * article and the home-screen config. Everything needs a signed-in user.
 */
fun Backend.contentRoutes() {
    route("GET", "/buildings/{buildingUuid}/theme") { call ->
        call.user()
        list("themes").firstOrNull { it.string("building_uuid") == building(call) } ?: throw Backend.HttpError(404, "No theme")
    }
    route("GET", "/buildings/{buildingUuid}/home-content") { call ->
        call.user()
        call.page(categories(call, "audience_content"))
    }
    route("GET", "/buildings/{buildingUuid}/spotlight-items") { call ->
        call.user()
        categories(call, "secondary_content")
    }
    route("GET", "/buildings/{buildingUuid}/home-categories") { call ->
        call.user()
        call.page(categories(call, call.query["type"])
            .filter { call.query["with_content"] != "true" || it.getAsJsonArray("contents").size() > 0 }
            .map { it.deepCopy().apply { remove("contents") } })
    }
    route("GET", "/buildings/{buildingUuid}/home-categories/{categoryUuid}/content") { call ->
        call.user()
        val category = categories(call, null).firstOrNull { it.string("uuid") == call.path["categoryUuid"] }
            ?: throw Backend.HttpError(404, "No category")
        call.page(category.getAsJsonArray("contents").toList())
    }
    route("GET", "/buildings/{buildingUuid}/promoted-article") { call ->
        call.user()
        list("promoted_articles").filter { it.string("building_uuid") == building(call) }
    }
    route("GET", "/buildings/{buildingUuid}/promoted-content/categories") { call ->
        call.user()
        JsonObject().apply { add("categories", JsonArray().apply { categories(call, call.query["type"]).forEach(::add) }) }
    }
    route("GET", "/buildings/{buildingUuid}/promoted-content/articles") { call ->
        call.user()
        JsonObject().apply {
            add("contents", JsonArray().apply { list("promoted_articles").filter { it.string("building_uuid") == building(call) }.forEach(::add) })
        }
    }
    route("GET", "/home-screen/config") { call ->
        call.user()
        data.getAsJsonObject("home_screen_config")
    }
}

/** The building of the path, which must exist. */
private fun Backend.building(call: Backend.Call): String =
    call.path.getValue("buildingUuid").takeIf { uuid -> list("buildings").any { it.string("uuid") == uuid } }
        ?: throw Backend.HttpError(404, "No building")

/** The building's categories of the given type (all types for null), in their stored order. */
private fun Backend.categories(call: Backend.Call, type: String?): List<JsonObject> {
    val building = building(call)
    return list("home_content").filter { it.string("building_uuid") == building && (type == null || it.string("type") == type) }
}
