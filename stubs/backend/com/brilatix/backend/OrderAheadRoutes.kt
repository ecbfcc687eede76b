package com.brilatix.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Order ahead: the vendors of the user's default building that take an order type, a page at a time; their menus,
 * by category; the user's delivery addresses; the countries an address can be in.
 */
fun Backend.orderAheadRoutes() {
    route("GET", "/api/vendors") { call ->
        val building = call.user().string("default_building_uuid")
        val type = call.query["order_type"]
        val vendors = list("order_ahead_vendors").filter { vendor ->
            vendor.string("building_uuid") == building && vendor.getAsJsonArray("order_types").any { it.asString == type }
        }
        val offset = call.int("offset", 0)
        val limit = call.int("limit", VENDORS_PAGE)
        JsonObject().apply {
            add("companies", JsonArray().apply { vendors.drop(offset).take(limit).forEach(::add) })
            addProperty("next_page_url", "vendors?offset=${offset + limit}&limit=$limit".takeIf { offset + limit < vendors.size })
        }
    }
    route("GET", "/api/vendors/{companyUuid}/menus/{menuId}") { call ->
        call.user()
        val menu = menu(call)
        JsonObject().apply {
            addProperty("name", menu.string("name"))
            add("items", JsonArray().apply { items(menu, call.query["category_id"]).forEach(::add) })
        }
    }
    route("GET", "/api/vendors/{companyUuid}/menus/{menuId}/items/{itemId}") { call ->
        call.user()
        items(menu(call), call.query["category_id"]).firstOrNull { it.string("uuid") == call.path["itemId"] }
            ?: throw Backend.HttpError(404, "No menu item")
    }
    route("GET", "/api/users/{userUuid}/addresses") { call ->
        if (call.user().string("uuid") != call.path["userUuid"]) throw Backend.HttpError(403, "Not your addresses")
        list("order_ahead_addresses").filter { it.string("user_uuid") == call.path["userUuid"] }
    }
    route("GET", "/api/countries") { call ->
        call.user()
        list("order_ahead_countries")
    }
}

private const val VENDORS_PAGE = 3

private fun Backend.menu(call: Backend.Call): JsonObject =
    list("order_ahead_menus").firstOrNull { it.string("uuid") == call.path["menuId"] && it.string("company_uuid") == call.path["companyUuid"] }
        ?: throw Backend.HttpError(404, "No menu")

/** The menu's items of the category, all of them for none. */
private fun items(menu: JsonObject, categoryId: String?): List<JsonObject> =
    menu.getAsJsonArray("items").map { it.asJsonObject }.filter { categoryId == null || it.string("category_id") == categoryId }
