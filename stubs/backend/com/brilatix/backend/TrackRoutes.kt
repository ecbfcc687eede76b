package com.brilatix.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Tracking (v1 and v2 events, kept in memory under "track_events"), office capacity (each building's policy, its
 * capacity and the requests made for a day, which bookings add to), amenity categories and LiveSafe organizations.
 */
fun Backend.trackRoutes() {
    route("POST", "/track/v1/events") { call ->
        val event = call.json()
        if (event.string("event_type") == null) throw Backend.HttpError(400, "event_type is required")
        record("track_events", event.apply { addProperty("version", 1); addProperty("user_uuid", call.user().string("uuid")) })
    }
    route("POST", "/track/v2/events") { call ->
        val event = call.json()
        if (event.string("type") == null || event.string("eventType") == null) {
            throw Backend.HttpError(400, "type and eventType are required")
        }
        call.user()
        record("track_events", event.apply { addProperty("version", 2) })
    }

    route("GET", "/attendance/office-approval-statuses") { call -> call.user(); data.get("office_approval_statuses") }
    route("GET", "/attendance/office-priorities") { call -> call.user(); data.get("office_priorities") }
    route("GET", "/attendance/office-agreements") { call ->
        call.user()
        list("office_agreements").filter { it.string("company_uuid") == call.query["company_uuid"] }.map { withOwnAddress(it) }
    }
    route("GET", "/attendance/policy-description") { call ->
        call.user()
        val buildingUuid = buildingUuid(call.query["building_id"])
        list("office_policies").firstOrNull { it.string("building_uuid") == buildingUuid }?.let { withOwnAddress(it) }
            ?: throw Backend.HttpError(404, "No office policy for building ${call.query["building_id"]}")
    }
    route("GET", "/attendance/office-capacity") { call ->
        call.user()
        val buildingUuid = buildingUuid(call.query["building_id"])
        JsonObject().apply {
            addProperty("capacity", officeCapacity(buildingUuid))
            addProperty("requests_count", officeRequests(call.query["date"], buildingUuid).size)
        }
    }
    route("GET", "/attendance/office-requests") { call ->
        call.user()
        list("office_requests").filter { request ->
            listOf("date", "user_uuid", "company_uuid", "building_uuid")
                .all { key -> call.query[key] == null || request.string(key) == call.query[key] }
        }
    }
    route("GET", "/attendance/office-requests/metadata") { call ->
        call.user()
        val buildingUuid = call.query["building_uuid"]
        JsonObject().apply {
            addProperty("capacity", officeCapacity(buildingUuid))
            addProperty("requests_count", officeRequests(call.query["date"], buildingUuid)
                .count { call.query["company_uuid"] == null || it.string("company_uuid") == call.query["company_uuid"] })
        }
    }
    route("POST", "/attendance/office-requests") { call ->
        val user = call.user()
        val body = call.json()
        val date = body.string("date") ?: throw Backend.HttpError(400, "date is required")
        val buildingUuid = body.string("building_uuid") ?: throw Backend.HttpError(400, "building_uuid is required")
        if (officeRequests(date, buildingUuid).size >= officeCapacity(buildingUuid)) {
            throw Backend.HttpError(409, "The office is full on $date")
        }
        record("office_requests", body.apply {
            addProperty("uuid", "office-request-${list("office_requests").size + 1}")
            addProperty("status", "pending")
            addProperty("user_uuid", user.string("uuid"))
            if (string("company_uuid") == null) addProperty("company_uuid", user.string("company_uuid"))
        })
    }

    route("GET", "/buildings/{buildingUuid}/amenity-categories") { call ->
        call.user()
        list("amenity_categories").filter { it.string("building_uuid") == call.path["buildingUuid"] }
    }
    route("GET", "/buildings/{buildingUuid}/organization") { call ->
        call.user()
        list("livesafe_organizations").firstOrNull { it.string("building_uuid") == call.path["buildingUuid"] }
            ?: throw Backend.HttpError(404, "No organization for building ${call.path["buildingUuid"]}")
    }
}

/** Appends the item to the named list of the data, creating the list if needed, and returns it. */
private fun Backend.record(name: String, item: JsonObject): JsonObject {
    (data.getAsJsonArray(name) ?: JsonArray().also { data.add(name, it) }).add(item)
    return item
}

private fun Backend.officeCapacity(buildingUuid: String?): Int =
    list("office_capacities").firstOrNull { it.string("building_uuid") == buildingUuid }?.get("capacity")?.asInt ?: 0

private fun Backend.officeRequests(date: String?, buildingUuid: String?) =
    list("office_requests").filter { it.string("date") == date && it.string("building_uuid") == buildingUuid }

private fun Backend.buildingUuid(buildingId: String?): String? =
    list("buildings").firstOrNull { it.get("id")?.asString == buildingId }?.string("uuid")
