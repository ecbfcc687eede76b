package com.brilatix.backend

import com.google.gson.JsonObject
import java.util.UUID

/**
 * The community forum: its categories, the posts of one, a post's replies newest first a page at a time, replies made
 * (once the user accepted the terms of use) and deleted (by their sender only), and each user's forum preferences:
 * bit 1 hides their name from others, bit 2 shows others their e-mail. Replies, acceptances and preferences are kept
 * in memory.
 */
fun Backend.communityForumRoutes() {
    route("GET", "/community-forum/categories") { call ->
        call.user()
        list("forum_categories")
    }
    route("GET", "/community-forum/posts") { call ->
        call.user()
        list("forum_posts").filter { call.query["category_uuid"] in listOf(null, it.string("category_uuid")) }
            .map { it.deepCopy().apply { add("sender", sender(it.string("sender_uuid"))) } }
    }
    route("GET", "/community-forum/posts/{uuid}/replies") { call ->
        val user = call.user()
        call.page(list("forum_replies").filter { it.string("post_uuid") == post(call).string("uuid") }.asReversed()).map { reply(it, user) }
    }
    route("POST", "/community-forum/posts/{uuid}/replies") { call ->
        val user = call.user()
        val post = post(call)
        if (list("forum_acceptances").none { it.string("user_uuid") == user.string("uuid") }) throw Backend.HttpError(403, "Terms of use not accepted")
        val text = call.json().string("text")?.takeIf { it.isNotBlank() } ?: throw Backend.HttpError(400, "Empty reply")
        val reply = JsonObject().apply {
            addProperty("uuid", "reply-${UUID.randomUUID()}")
            addProperty("post_uuid", post.string("uuid"))
            addProperty("sender_uuid", user.string("uuid"))
            addProperty("text", text)
        }
        data.getAsJsonArray("forum_replies").add(reply)
        reply(reply, user)
    }
    route("DELETE", "/community-forum/replies/{uuid}") { call ->
        val user = call.user()
        val reply = list("forum_replies").firstOrNull { it.string("uuid") == call.path["uuid"] }
            ?: throw Backend.HttpError(404, "No reply ${call.path["uuid"]}")
        if (reply.string("sender_uuid") != user.string("uuid")) throw Backend.HttpError(403, "Not your reply")
        data.getAsJsonArray("forum_replies").remove(reply)
        Unit
    }
    route("POST", "/community-forum/acceptances") { call ->
        val uuid = call.user().string("uuid")
        if (call.json().string("user_uuid") !in listOf(null, uuid)) throw Backend.HttpError(403, "Not your acceptance")
        if (list("forum_acceptances").none { it.string("user_uuid") == uuid }) {
            data.getAsJsonArray("forum_acceptances").add(JsonObject().apply { addProperty("user_uuid", uuid) })
        }
        Unit
    }
    route("GET", "/community-forum/profile") { call -> profile(call.user()) }
    route("PUT", "/community-forum/profile") { call ->
        profile(call.user()).addProperty("preferences", call.json().get("preferences").asLong)
        Unit
    }
}

private fun Backend.post(call: Backend.Call): JsonObject =
    list("forum_posts").firstOrNull { it.string("uuid") == call.path["uuid"] } ?: throw Backend.HttpError(404, "No post")

private fun Backend.reply(reply: JsonObject, user: JsonObject) = JsonObject().apply {
    listOf("uuid", "text").forEach { add(it, reply.get(it)) }
    add("sender", sender(reply.string("sender_uuid")))
    addProperty("is_mine", reply.string("sender_uuid") == user.string("uuid"))
}

/** The sender as others see them, by their preferences. */
private fun Backend.sender(uuid: String?) = JsonObject().apply {
    val user = list("users").first { it.string("uuid") == uuid }
    val preferences = list("forum_profiles").firstOrNull { it.string("user_uuid") == uuid }?.get("preferences")?.asLong ?: 0
    addProperty("uuid", uuid)
    if (preferences and 1L == 0L) listOf("first_name", "last_name").forEach { add(it, user.get(it)) }
    if (preferences and 2L != 0L) add("email", user.get("email"))
}

/** The user's forum preferences, none until they set some. */
private fun Backend.profile(user: JsonObject): JsonObject =
    list("forum_profiles").firstOrNull { it.string("user_uuid") == user.string("uuid") }
        ?: JsonObject().apply {
            addProperty("user_uuid", user.string("uuid"))
            addProperty("preferences", 0)
            data.getAsJsonArray("forum_profiles").add(this)
        }
