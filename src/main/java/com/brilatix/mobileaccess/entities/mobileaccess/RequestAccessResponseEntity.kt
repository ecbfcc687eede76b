package com.brilatix.mobileaccess.entities.mobileaccess

/** The backend's answer to an access request. */
data class RequestAccessResponseEntity(val status: String?, val message: String?)
