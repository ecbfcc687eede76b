package com.brilatix.backend

import com.google.gson.JsonObject
import java.util.UUID

/**
 * The building's web modules and mini apps, served from this server: a trait's URL that is a path in the data becomes
 * an address here when the traits are served. A web module's page greets the user its token names; a mini app's page
 * asks the app's JavaScript bridge (window.Android) for what it shows. Mini apps get an identity token per user,
 * app and building, and payment cards a one-time token.
 */
fun Backend.webModulesRoutes() {
    val identities = mutableMapOf<String, String>()

    route("GET", "/web/{name}") { call ->
        val user = list("users").firstOrNull { it.string("token") == call.query["token"] }
        Backend.Page("<html><body><h1>${call.path["name"]}</h1>" +
                "<p>${user?.let { "Welcome, ${it.string("first_name")}" } ?: "Open to all"}</p></body></html>")
    }
    route("GET", "/miniapps/{name}") { call -> Backend.Page(miniAppPage(call.path["name"].orEmpty())) }
    route("POST", "/mini-apps/{app}/identity") { call ->
        val user = call.user()
        val key = listOf(user.string("uuid"), call.path["app"], call.query["building_uuid"]).joinToString("/")
        mapOf("token" to identities.getOrPut(key) { "identity-" + UUID.randomUUID() })
    }
    route("POST", "/payment-cards/{id}/tokens") { call ->
        val user = call.user()
        list("payment_cards").firstOrNull { it.string("user_uuid") == user.string("uuid") && it.string("id") == call.path["id"] }
            ?: throw Backend.HttpError(404, "No card ${call.path["id"]}")
        mapOf("token" to "tok_${call.query["gateway_id"]}_${UUID.randomUUID()}")
    }
}

/** The trait as the app gets it: a URL that is a path here is an address on this server. */
fun Backend.withOwnAddress(trait: JsonObject): JsonObject = trait.deepCopy().apply {
    string("url")?.takeIf { it.startsWith("/") }?.let { addProperty("url", baseUrl + it) }
}

private fun miniAppPage(name: String) = """
    <html><body><h1>$name</h1><pre id="out"></pre>
    <script>
      window.addEventListener('hqoSdkEvents', function (e) {
        document.getElementById('out').textContent += e.detail.event + ': ' + JSON.stringify(e.detail.data) + '\n';
        if (e.detail.event === 'initResponse') {
          ['getHostInfo', 'getUser', 'getBuilding', 'getTheme'].forEach(function (call) { window.Android[call]('{}'); });
        }
      });
      window.Android.init(JSON.stringify({app_uuid: '$name'}));
    </script></body></html>
""".trimIndent()
