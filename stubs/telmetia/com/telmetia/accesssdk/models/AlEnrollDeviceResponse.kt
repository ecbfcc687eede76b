package com.telmetia.accesssdk.models

import java.io.Serializable

/** Stand-in for the Telmetia access SDK's enrolment result: the enrolled device's id. */
data class AlEnrollDeviceResponse(val id: String, val ignoreCache: Boolean) : Serializable
