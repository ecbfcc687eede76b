package com.brilatix.backend

import com.google.gson.JsonObject

/**
 * The profile's calls: logout (which ends the token: a token the stand-in no longer knows is refused as expired), the
 * profile picture (a multipart form field, kept on the user), the payment cards' default, deletion and addition, the
 * payment gateway's page (this server's root: it hands the card it tokenizes to the app's window.Android) and the
 * delete-account page.
 */
fun Backend.profileRoutes() {
    fun Backend.Call.card(user: JsonObject, id: String?) = list("payment_cards")
        .firstOrNull { it.string("user_uuid") == user.string("uuid") && it.string("id") == id }
        ?: throw Backend.HttpError(404, "No card $id")

    route("POST", "/auth/logout") { call ->
        val user = runCatching { call.user() }.getOrNull() ?: throw Backend.HttpError(401, "The session has expired.")
        user.remove("token")
        null
    }
    route("POST", "/user/profile-picture") { call ->
        val user = call.user()
        val boundary = call.header("Content-Type")?.substringAfter("boundary=", "")?.takeIf { it.isNotEmpty() }
            ?: throw Backend.HttpError(400, "Not a multipart form")
        val picture = call.body.split("--$boundary").firstOrNull { it.contains("name=\"base64_image\"") }
            ?.substringAfter("\r\n\r\n")?.removeSuffix("\r\n")?.takeIf { it.isNotBlank() }
            ?: throw Backend.HttpError(422, "No base64_image field")
        user.addProperty("profile_picture", picture)
        userInfo(user)
    }
    route("GET", "/payment-cards/default") { call -> mapOf("id" to call.user().get("default_payment_card_id")?.asLong) }
    route("PUT", "/payment-cards/default") { call ->
        val user = call.user()
        val card = call.card(user, call.json().string("id"))
        user.add("default_payment_card_id", card.get("id"))
        null
    }
    route("DELETE", "/payment-cards/{id}") { call ->
        val user = call.user()
        data.getAsJsonArray("payment_cards").remove(call.card(user, call.path["id"]))
        if (user.string("default_payment_card_id") == call.path["id"]) user.remove("default_payment_card_id")
        null
    }
    route("POST", "/payment-cards") { call ->
        val user = call.user()
        val card = call.json().apply {
            addProperty("id", list("payment_cards").maxOfOrNull { it.get("id").asLong }?.plus(1) ?: 1)
            addProperty("user_uuid", user.string("uuid"))
        }
        data.getAsJsonArray("payment_cards").add(card)
        card
    }
    route("GET", "/") { call ->
        val user = list("users").firstOrNull { it.string("token") != null && "Bearer ${it.string("token")}" == call.query["token"] }
            ?: throw Backend.HttpError(401, "Unauthorized")
        Backend.Page("""
            <html><body><h1>Add a card for ${user.string("first_name")}</h1>
            <form onsubmit="window.Android.savePaymentCard(JSON.stringify({paymentToken: 'tok_' + Date.now(), cardBrand: this.brand.value,
                cardLastFour: this.number.value.slice(-4)})); document.body.textContent = 'Card added'; return false;">
              <input name="brand" value="Visa"><input name="number"><button>Add</button>
            </form></body></html>
        """.trimIndent())
    }
    route("GET", "/delete-account/{accountId}") { call ->
        val user = list("users").firstOrNull { it.string("account_id") == call.path["accountId"] }
            ?: throw Backend.HttpError(404, "No account ${call.path["accountId"]}")
        Backend.Page("<html><body><h1>Delete the account of ${user.string("email")}</h1><form method=\"post\"><button>Delete</button></form></body></html>")
    }
    route("POST", "/delete-account/{accountId}") { call ->
        data.getAsJsonArray("users").removeAll { it.asJsonObject.string("account_id") == call.path["accountId"] }
        Backend.Page("<html><body><h1>The account is deleted</h1></body></html>")
    }
}
