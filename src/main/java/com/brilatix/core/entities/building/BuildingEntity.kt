/*
 * A building that can travel in a Parcel, written and read by hand in one fixed field order: uuid,
 * name, image URL, id, secondary content.
 */
package com.brilatix.core.entities.building

import android.os.Parcel
import android.os.Parcelable

data class BuildingEntity(
    val uuid: String?,
    val name: String? = null,
    val imageUrl: String? = null,
    val id: Long? = null,
    val secondaryContent: SecondaryContent? = null
) : Parcelable {

    /** The building's extra content tab (Spotlight): its title and icon. */
    data class SecondaryContent(val name: String?, val imageUrl: String?)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uuid)
        dest.writeString(name)
        dest.writeString(imageUrl)
        // writeValue keeps a null id as null, which writeLong could not.
        dest.writeValue(id)
        // Secondary content goes as a two-string array, name then image URL, or as a null array
        // when absent.
        dest.writeStringArray(secondaryContent?.let { arrayOf(it.name, it.imageUrl) })
    }

    /**
     * Named CREATOR because that is the field Android looks up to rebuild the object.
     */
    companion object CREATOR : Parcelable.Creator<BuildingEntity> {
        override fun createFromParcel(source: Parcel) = BuildingEntity(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readValue(Long::class.java.classLoader) as Long?,
            source.createStringArray()?.let { SecondaryContent(it[0], it[1]) }
        )

        override fun newArray(size: Int) = arrayOfNulls<BuildingEntity>(size)
    }
}
