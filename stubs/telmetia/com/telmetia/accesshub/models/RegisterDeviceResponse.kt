package com.telmetia.accesshub.models

/** Stand-in for the Telmetia access hub's answer to a device registration: the device's id. */
data class RegisterDeviceResponse(val id: String)
