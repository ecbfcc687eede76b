package com.brilatix.core.utils.extensions

/** A text as the backend sends it, ready to show: "" for none, escaped line breaks made real. */
fun String?.normalizeBDString(): String = orEmpty().replace("\\n", "\n")

fun String?.isTelPhoneNumber(): Boolean = this?.startsWith("tel:", true) == true

fun String?.isSms(): Boolean = this?.startsWith("sms:", true) == true

fun String?.isMailTo(): Boolean = this?.startsWith("mailto:", true) == true
