/*
 * Holds a media bucket's id, name, item count and thumbnail path as an immutable Parcelable, so
 * that a list of buckets can travel in an Intent extra. equals, hashCode and toString cover all
 * four fields, just as a data class would.
 */
package com.renvadex.review.photo

import android.os.Parcel
import android.os.Parcelable

class BucketData(
        val id: Long,
        val bucketName: String?,
        val itemCount: Int,
        val thumbnailPath: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BucketData) return false

        if (id != other.id) return false
        if (bucketName != other.bucketName) return false
        if (itemCount != other.itemCount) return false
        if (thumbnailPath != other.thumbnailPath) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // A null name or path adds 0. Each step multiplies by 31, so the order of the fields
        // changes the hash.
        result = 31 * result + (bucketName?.hashCode() ?: 0)
        result = 31 * result + itemCount
        result = 31 * result + (thumbnailPath?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BucketData(id=$id, bucketName=$bucketName, itemCount=$itemCount, thumbnailPath=$thumbnailPath)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(bucketName)
        dest.writeInt(itemCount)
        dest.writeString(thumbnailPath)
    }

    /**
     * Reads long, string, int, string in exactly the order writeToParcel writes them, and changing
     * one side alone would misread every later field. Naming the companion CREATOR exposes it as
     * the static field that Android looks up.
     */
    companion object CREATOR : Parcelable.Creator<BucketData> {
        override fun createFromParcel(parcel: Parcel): BucketData = BucketData(
                parcel.readLong(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()
        )
        override fun newArray(size: Int): Array<BucketData?> = arrayOfNulls(size)
    }
}
