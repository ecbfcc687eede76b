/*
 * Pairs an auth token with user info; both may be null.
 */
package com.brilatix.entities.auth

import com.brilatix.entities.userinfo.UserInfoEntity

data class AuthEntity(val token: String?, val user: UserInfoEntity?)
