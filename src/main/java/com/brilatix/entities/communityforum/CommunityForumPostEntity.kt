/*
 * A post's uuid, category uuid, title and text; Gson reads the sender from the JSON key "sender".
 * The sender type is Serializable too, as serializing the whole post requires.
 */
package com.brilatix.entities.communityforum

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CommunityForumPostEntity(
    val uuid: String?,
    val categoryUuid: String?,
    val title: String?,
    val text: String?,
    @SerializedName("sender") val senderInfoEntity: CommunityForumPostSenderInfoEntity?
) : Serializable
