package com.norvevik.openpathcontroller

/**
 * Stand-in for the access SDK's store of the credentials provisioned to this phone (the vendor SDK is not served):
 * the items it was last given, by id.
 */
class OPItemsCache {

    private val items = LinkedHashMap<String, String>()

    /** The provisioned credentials: id to card number. */
    val all: Map<String, String>
        @Synchronized get() = LinkedHashMap(items)

    @Synchronized
    fun put(credentials: Map<String, String>) {
        items.clear()
        items.putAll(credentials)
    }

    @Synchronized
    fun clear() = items.clear()
}
