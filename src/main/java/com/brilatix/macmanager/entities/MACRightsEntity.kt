package com.brilatix.macmanager.entities

/** The user's access role in the building and the doors it opens. */
data class MACRightsEntity(val role: String?, val doors: List<String>)
