package com.brilatix.entities.communityforum

import com.google.gson.annotations.SerializedName

/** A reply to a post; isMine when the signed-in user wrote it, who alone may delete it. */
data class CommunityForumPostReplyEntity(
    val uuid: String?,
    val text: String?,
    val isMine: Boolean,
    @SerializedName("sender") val senderInfoEntity: CommunityForumPostSenderInfoEntity?
)
