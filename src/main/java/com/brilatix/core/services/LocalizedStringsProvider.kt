package com.brilatix.core.services

interface LocalizedStringsProvider {

    /** Calls back with the text of each key that has one. */
    fun getValues(keys: List<String>, callback: (Map<String, String>) -> Unit)

    fun getValue(key: String, callback: (String) -> Unit)
}
