package com.brilatix.core.utils.extensions

/** A text as the backend sends it, ready to show: "" for none, escaped line breaks made real. */
fun String?.normalizeBDString(): String = orEmpty().replace("\\n", "\n")
