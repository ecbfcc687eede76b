package com.brilatix.entities.communityforum

/** A reply to send; senderInfoEntity, the sender of the post it answers, stays in the app. */
data class CommunityForumCreatePostReplyBodyEntity(
    val text: String?,
    @Transient val senderInfoEntity: CommunityForumPostSenderInfoEntity? = null
)
