package com.brilatix.entities.communityforum

/** An acceptance of the forum's terms of use, by the user of that uuid. */
data class CommunityForumAcceptancesBodyEntity(val userUuid: String?)
