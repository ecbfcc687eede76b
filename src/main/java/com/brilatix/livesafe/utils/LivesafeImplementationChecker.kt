package com.brilatix.livesafe.utils

/** Whether this build carries the LiveSafe SDK. It doesn't: LiveSafe's screens are not part of this build. */
class LivesafeImplementationChecker {

    fun isOperationalImplementation(): Boolean = false
}
