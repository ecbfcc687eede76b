package com.brilatix.backend

import com.google.gson.JsonObject

/** The signed-in user's buildings and user info; the user may move their default among their buildings. */
fun Backend.buildingsRoutes() {
    route("GET", "/buildings") { call ->
        val uuids = call.user().getAsJsonArray("building_uuids").map { it.asString }
        list("buildings").filter { it.string("uuid") in uuids }
    }
    route("GET", "/user") { call -> userInfo(call.user()) }
    route("PUT", "/user") { call ->
        val user = call.user()
        call.json().string("default_building_uuid")?.let { uuid ->
            if (user.getAsJsonArray("building_uuids").none { it.asString == uuid }) throw Backend.HttpError(422, "Unknown building")
            user.addProperty("default_building_uuid", uuid)
        }
        userInfo(user)
    }
}

fun userInfo(user: JsonObject) = user.deepCopy().apply {
    remove("password")
    remove("token")
    remove("building_uuids")
}
