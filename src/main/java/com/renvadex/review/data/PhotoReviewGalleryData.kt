/*
 * Describes one gallery item chosen for a photo review: a file path, a media type, either a
 * content Uri or a MediaStore file id, selection state, and a thumbnail that is loaded lazily.
 * loadThumbnail decodes the thumbnail on first use and caches it, and a bitmap passed to
 * setThumbnail skips that decode. Equality and hashing use only dataPath, so two instances with
 * the same path count as one in sets and list lookups. Parceling carries only the type and the
 * path.
 */
package com.renvadex.review.data

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import android.text.TextUtils
import config.ReviewLimits
import com.renvadex.review.util.PhotoReviewUtils
import com.renvadex.util.Logger as ErrorLogger

class PhotoReviewGalleryData : Parcelable {

	enum class MediaType {
		NONE,
		IMAGE,
		VIDEO
	}

	private var uri: Uri? = null
	var fileId: Long? = null
		private set

	val type: MediaType
	val dataPath: String

	private var thumbnail: Bitmap? = null
	private var thumbnailBytes: ByteArray? = null

	private var remoteUrl = ""
	
	private var selected: Boolean = true
	var isSelected: Boolean
		get() = selected
		set(isSelected) {
			selected = isSelected
		}

	/**
	 * Defaults to -1, which is outside any valid list index, until it is assigned from outside.
	 */
	var position = -1

	constructor(uri: Uri, type: MediaType, dataPath: String) : this(type, dataPath) {
		this.uri = uri
	}

	constructor(fileId: Long, type: MediaType, dataPath: String) : this(type, dataPath) {
		this.fileId = fileId
	}

	/**
	 * The other two constructors delegate here and then set either uri or fileId, so at most one
	 * of the two is set.
	 */
	constructor(type: MediaType, dataPath: String) {
		this.type = type
		this.dataPath = dataPath
	}

	fun setThumbnail(thumbnail: Bitmap?) {
		this.thumbnail = thumbnail
	}

	fun setRemoteUrl(remoteUrl: String) {
		this.remoteUrl = remoteUrl
	}

	/**
	 * An item is previewable when it is a local image, or when ReviewLimits.isImageUrl accepts its
	 * remote URL.
	 */
	fun isPreviewable(): Boolean {
		return type == MediaType.IMAGE || ReviewLimits.isImageUrl(remoteUrl)
	}

	override fun equals(other: Any?): Boolean {
		return if (other is PhotoReviewGalleryData) {
			dataPath == other.dataPath
		} else {
			super.equals(other)
		}
	}

	/**
	 * Returns the cached bitmap if there is one. Otherwise images are decoded through
	 * PhotoReviewUtils. Every other type, including NONE, goes down the video branch. Any
	 * exception, such as a null fileId, is logged and leaves the cache null, so a later call tries
	 * again.
	 */
	fun loadThumbnail(activity: Activity): Bitmap? {

		if (thumbnail == null) {
			try {
				if (type == MediaType.IMAGE) {
					thumbnail = PhotoReviewUtils.decodeSampledFile(activity, dataPath)
				} else {
					if (TextUtils.isEmpty(dataPath)) {
						val options = BitmapFactory.Options()
						// A sample size of 1 asks for the mini thumbnail without any further
						// downscaling.
						options.inSampleSize = 1
						thumbnail = MediaStore.Video.Thumbnails.getThumbnail(activity.contentResolver, fileId!!, MediaStore.Video.Thumbnails.MINI_KIND, options)
					} else {
						thumbnail = ThumbnailUtils.createVideoThumbnail(dataPath, MediaStore.Video.Thumbnails.MINI_KIND)
					}
				}
			} catch (e: Exception) {
				ErrorLogger.log("PhotoReviewGalleryData", e)
			}
		}

		return thumbnail
	}

	override fun hashCode(): Int {
		return dataPath.hashCode()
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Writes only the type name and then dataPath, and CREATOR must read them back in that order.
	 * The uri, fileId, thumbnail, remoteUrl, selection and position are not restored.
	 */
	override fun writeToParcel(dest: Parcel, flag: Int) {
		dest.writeString(type.name)
		dest.writeString(dataPath)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<PhotoReviewGalleryData> = object : Parcelable.Creator<PhotoReviewGalleryData> {
			override fun createFromParcel(parcel: Parcel): PhotoReviewGalleryData {
				// valueOf throws for a name that matches no MediaType constant, and the !! throws
				// if a string comes back null.
				return PhotoReviewGalleryData(MediaType.valueOf(parcel.readString()!!), parcel.readString()!!)
			}

			override fun newArray(size: Int): Array<PhotoReviewGalleryData?> {
				return arrayOfNulls(size)
			}
		}
	}
}
