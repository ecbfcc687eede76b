package com.brilatix.entities.communityforum

import java.io.Serializable

/** Who wrote a post or a reply; the name only if they show their profile, the e-mail only if they allow others to write. */
data class CommunityForumPostSenderInfoEntity(
    val uuid: String?,
    val firstName: String?,
    val lastName: String?,
    val email: String?
) : Serializable {

    /** First and last name; null when the sender hides them. */
    val name: String? get() = listOfNotNull(firstName, lastName).joinToString(" ").ifEmpty { null }
}
