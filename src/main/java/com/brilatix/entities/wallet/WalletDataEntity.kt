/*
 * Holds a user's wallet with its point balance and reward program, and makes it Parcelable by
 * writing the whole object into the Parcel as one Serializable.
 */
package com.brilatix.entities.wallet

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class WalletDataEntity(
    val uuid: String?,
    val pointBalance: Int?,
    val userId: Long?,
    val rewardProgramId: Long?,
    val currencyType: String?,
    val rewardProgram: String?,
    val createdAt: String?,
    val updatedAt: String?,
    val deletedAt: String?
) : Parcelable, Serializable {

    /**
     * Nothing inside holds a file descriptor.
     */
    override fun describeContents() = 0

    /**
     * All fields travel through Java serialization as a single value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)

    /**
     * Named CREATOR so Android finds the static creator field a Parcelable needs.
     */
    companion object CREATOR : Parcelable.Creator<WalletDataEntity> {
        // Reads back the one Serializable that writeToParcel wrote; the cast relies on that
        // pairing.
        override fun createFromParcel(source: Parcel) = source.readSerializable() as WalletDataEntity

        override fun newArray(size: Int) = arrayOfNulls<WalletDataEntity>(size)
    }
}
