/*
 * A forum category's uuid and name, both of them nullable.
 */
package com.brilatix.entities.communityforum

data class CommunityForumCategoryEntity(val uuid: String?, val name: String?)
