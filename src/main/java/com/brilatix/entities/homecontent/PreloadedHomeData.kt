package com.brilatix.entities.homecontent

import android.os.Parcel
import android.os.Parcelable
import com.brilatix.core.entities.building.BuildingEntity
import com.brilatix.entities.theme.ThemeEntity
import com.brilatix.entities.userinfo.UserInfoEntity
import com.google.gson.Gson

/** What one screen already loaded and hands to the next, so it is not loaded again. Parcelled as JSON. */
data class PreloadedHomeData(
    val buildings: List<BuildingEntity>?,
    val userInfo: UserInfoEntity?,
    val theme: ThemeEntity?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<PreloadedHomeData> {
        override fun createFromParcel(source: Parcel): PreloadedHomeData =
            Gson().fromJson(source.readString(), PreloadedHomeData::class.java)

        override fun newArray(size: Int) = arrayOfNulls<PreloadedHomeData>(size)
    }
}
