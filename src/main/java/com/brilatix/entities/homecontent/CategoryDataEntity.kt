package com.brilatix.entities.homecontent

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/** Parcelable so that the filter screen can hand a selection back in a Bundle. */
data class CategoryDataEntity(
    val uuid: String?,
    val name: String?,
    val contents: List<CategoryInfoEntity>?
) : Serializable, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)

    companion object CREATOR : Parcelable.Creator<CategoryDataEntity> {
        override fun createFromParcel(source: Parcel) = source.readSerializable() as CategoryDataEntity

        override fun newArray(size: Int) = arrayOfNulls<CategoryDataEntity>(size)
    }
}
