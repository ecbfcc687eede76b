package com.brilatix.core.entities.zendesk

/** What the support chat opens with: the app's Zendesk keys and the user it chats for. */
data class ZendeskCredentials(
    val clientId: String,
    val uuid: String?,
    val assetId: String,
    val name: String,
    val email: String?,
    val clientSecret: String,
    val buildingUuid: String
)
