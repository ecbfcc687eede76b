package com.brilatix.mobileaccess.entities.mobileaccess

/** A permission that mobile access needs and the user has not given. */
data class PermissionEntity(val permission: String)
