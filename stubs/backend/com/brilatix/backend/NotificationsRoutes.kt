package com.brilatix.backend

import com.google.gson.JsonArray

/** Push registration: the device's token, kept on the user under `device_tokens`, one per device id. */
fun Backend.notificationsRoutes() {
    route("POST", "/user/device-tokens") { call ->
        val user = call.user()
        val body = call.json()
        if (body.string("token").isNullOrBlank()) throw Backend.HttpError(422, "No token")
        val tokens = user.getAsJsonArray("device_tokens") ?: JsonArray()
        tokens.removeAll { it.asJsonObject.string("device_id") == body.string("device_id") }
        tokens.add(body)
        // Put on the user once it holds the token, so that a reader never sees an empty list
        user.add("device_tokens", tokens)
        null
    }
}
