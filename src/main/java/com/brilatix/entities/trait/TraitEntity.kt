package com.brilatix.entities.trait

/**
 * A utility button (module) of a building. Its id names the kind of button, e.g. for deep links;
 * callers read it as getId().
 */
data class TraitEntity(
    val uuid: String?,
    val type: String?,
    val text: String?,
    val url: String?,
    val icon: String?,
    val name: String?,
    val route: String?,
    val utilityName: String?,
    val appInstanceUuid: String?,
    val companyNames: List<String>?,
    val availableTabs: List<String>?,
    private val id: String?,
    val order: Int?,
    val imageUrl: String?,
    val description: String?,
    val buildingUuid: String?,
    val createdAt: String?,
    val updatedAt: String?
) {
    fun getId(): String? = id
}
