package com.telmetia.accesssdk.actions

/** Stand-ins for the Telmetia access SDK's enrolment requests. */
data class AlImmutableEnrollmentRequest(val ignoreCache: Boolean)

data class AlImmutableEnrollmentRegisterDeviceRequest(val ignoreCache: Boolean)

data class AlImmutableEnrollmentCreateAccountRequest(val id: String, val ignoreCache: Boolean)
