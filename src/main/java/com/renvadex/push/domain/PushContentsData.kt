/*
 * Holds the fields of one push notification and moves them between three forms: an Android
 * Parcelable, WorkManager Data through toWorkData and fromWorkData, and a readable string. The
 * map-to-Data path copies string values under the same key names the properties use, plus msgID
 * and msgType, which both conversions require before producing anything. fromWorkData then
 * rebuilds the object, turning the isTalkToast string into a Boolean and filling msg and orgMsg
 * from notiMessage when they are absent. writeToParcel and the Parcel constructor must list the
 * fields in the same order, since a Parcel carries no keys.
 */
package com.renvadex.push.domain

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import androidx.work.Data
import com.renvadex.util.Logger

/**
 * roomId is the only non-nullable String, and every property is a var, so equals and hashCode
 * follow later mutation; an instance used as a map key or set element must not be changed
 * afterwards.
 */
class PushContentsData(
        var errCode: String?,
        var errMsg: String?,
        var notiTitle: String?,
        var tagNotiTitle: String?,
        var notiMessage: String?,
        var tagNotiMessage: String?,
        var warnMessage: String?,
        var fullThumbnailUrl: String?,
        var thumbnailUrl: String?,
        var bannerUrl: String?,
        var detailUrl: String?,
        var isTalkToast: Boolean,
        var roomId: String,
        var memNo: String?,
        var roomType: String?,
        var pushNotiCallToLog: String?,
        var openPushLogUrl: String?,
        var deviceId: String?,
        var msg: String?,
        var orgMsg: String?,
        var writerNo: String?,
        var badge: Int
) : Parcelable {

    /**
     * Returns 0 because every field is a String, Boolean or Int and none holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Identity short-circuits first, and any other type, including null, is unequal; otherwise all
     * 22 properties must match, the same set hashCode combines, so equal objects hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is PushContentsData)
            return false

        val data = other as PushContentsData?

        when {
            // Kotlin != on String? calls equals, so text is compared by content and two nulls
            // count as equal; the first differing field returns false.
            this.errCode != data!!.errCode -> return false
            this.errMsg != data.errMsg -> return false
            this.notiTitle != data.notiTitle -> return false
            this.tagNotiTitle != data.tagNotiTitle -> return false
            this.notiMessage != data.notiMessage -> return false
            this.tagNotiMessage != data.tagNotiMessage -> return false
            this.warnMessage != data.warnMessage -> return false
            this.fullThumbnailUrl != data.fullThumbnailUrl -> return false
            this.thumbnailUrl != data.thumbnailUrl -> return false
            this.bannerUrl != data.bannerUrl -> return false
            this.detailUrl != data.detailUrl -> return false
            this.isTalkToast != data.isTalkToast -> return false
            this.roomId != data.roomId -> return false
            this.memNo != data.memNo -> return false
            this.roomType != data.roomType -> return false
            this.pushNotiCallToLog != data.pushNotiCallToLog -> return false
            this.openPushLogUrl != data.openPushLogUrl -> return false
            this.deviceId != data.deviceId -> return false
            this.msg != data.msg -> return false
            this.orgMsg != data.orgMsg -> return false
            this.writerNo != data.writerNo -> return false
            this.badge != data.badge -> return false
            else -> return true
        }
    }

    /**
     * Folds each field as result = 31 * result + fieldHash, with null fields contributing 0 and
     * Int overflow wrapping silently; for example errCode "a" (hash 97) and a null errMsg give 31
     * * 97 + 0 = 3007 after the second step.
     */
    override fun hashCode(): Int {
        var result = errCode?.hashCode() ?: 0
        result = 31 * result + (errMsg?.hashCode() ?: 0)
        result = 31 * result + (notiTitle?.hashCode() ?: 0)
        result = 31 * result + (tagNotiTitle?.hashCode() ?: 0)
        result = 31 * result + (notiMessage?.hashCode() ?: 0)
        result = 31 * result + (tagNotiMessage?.hashCode() ?: 0)
        result = 31 * result + (warnMessage?.hashCode() ?: 0)
        result = 31 * result + (fullThumbnailUrl?.hashCode() ?: 0)
        result = 31 * result + (thumbnailUrl?.hashCode() ?: 0)
        result = 31 * result + (bannerUrl?.hashCode() ?: 0)
        result = 31 * result + (detailUrl?.hashCode() ?: 0)
        // Boolean.hashCode is 1231 for true and 1237 for false, so this step never adds 0.
        result = 31 * result + isTalkToast.hashCode()
        result = 31 * result + roomId.hashCode()
        result = 31 * result + (memNo?.hashCode() ?: 0)
        result = 31 * result + (roomType?.hashCode() ?: 0)
        result = 31 * result + (pushNotiCallToLog?.hashCode() ?: 0)
        result = 31 * result + (openPushLogUrl?.hashCode() ?: 0)
        result = 31 * result + (deviceId?.hashCode() ?: 0)
        result = 31 * result + (msg?.hashCode() ?: 0)
        result = 31 * result + (orgMsg?.hashCode() ?: 0)
        result = 31 * result + (writerNo?.hashCode() ?: 0)
        result = 31 * result + badge.hashCode()
        return result
    }

    /**
     * Lists all 22 fields in declaration order; null fields print as the text null.
     */
    override fun toString(): String {
        return "PushContentsData(errCode=$errCode, errMsg=$errMsg, notiTitle=$notiTitle, " +
                "tagNotiTitle=$tagNotiTitle, notiMessage=$notiMessage, tagNotiMessage=$tagNotiMessage, " +
                "warnMessage=$warnMessage, fullThumbnailUrl=$fullThumbnailUrl, thumbnailUrl=$thumbnailUrl, " +
                "bannerUrl=$bannerUrl, detailUrl=$detailUrl, isTalkToast=$isTalkToast, roomId=$roomId, memNo=$memNo, " +
                "roomType=$roomType, pushNotiCallToLog=$pushNotiCallToLog, openPushLogUrl=$openPushLogUrl, " +
                "deviceId=$deviceId, msg=$msg, orgMsg=$orgMsg, writerNo=$writerNo, badge=$badge)"
    }

    /**
     * Writes fields in declaration order; the protected Parcel constructor reads them back in
     * exactly this order, so adding, removing or reordering a field needs the same change in both
     * places or every later value shifts.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.errCode)
        dest.writeString(this.errMsg)
        dest.writeString(this.notiTitle)
        dest.writeString(this.tagNotiTitle)
        dest.writeString(this.notiMessage)
        dest.writeString(this.tagNotiMessage)
        dest.writeString(this.warnMessage)
        dest.writeString(this.fullThumbnailUrl)
        dest.writeString(this.thumbnailUrl)
        dest.writeString(this.bannerUrl)
        dest.writeString(this.detailUrl)
        // The Boolean travels as an Int, 1 for true and 0 for false; the reader treats any
        // non-zero value as true.
        dest.writeInt(if (this.isTalkToast) 1 else 0)
        // roomId is non-nullable, so a non-null string is always written here, which the Parcel
        // constructor relies on when it applies !! to its read.
        dest.writeString(this.roomId)
        dest.writeString(this.memNo)
        dest.writeString(this.roomType)
        dest.writeString(this.pushNotiCallToLog)
        dest.writeString(this.openPushLogUrl)
        dest.writeString(this.deviceId)
        dest.writeString(this.msg)
        dest.writeString(this.orgMsg)
        dest.writeString(this.writerNo)
        dest.writeInt(this.badge)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PushContentsData> = ParcelCreator()

        private val TAG = PushContentsData::class.java.simpleName

        /**
         * Builds instances through the protected Parcel constructor; newArray returns an array of
         * nulls of the requested size for the framework to fill.
         */
        class ParcelCreator : Parcelable.Creator<PushContentsData> {
            override fun createFromParcel(parcel: Parcel): PushContentsData {
                return PushContentsData(parcel)
            }

            override fun newArray(size: Int): Array<PushContentsData?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Copies a message map's string values into WorkManager Data under the same keys, logging
         * and returning null when msgID or msgType is missing or null. deviceId, msg, orgMsg and
         * badge are not copied, so fromWorkData reads them back as null and 0 for Data built here.
         */
        fun toWorkData(data: Map<String, Any?>): Data? {
            // Only null is rejected here; an empty msgID or msgType passes this check but makes
            // fromWorkData return null later.
            if (data["msgID"] == null || data["msgType"] == null) {
                Log.e(TAG, "Invalid parameters")
                return null
            }

            // Each value is cast with as String?, so a non-null value of another type, such as a
            // Boolean for isTalkToast, throws ClassCastException instead of being skipped;
            // fromWorkData expects isTalkToast as the string true.
            return Data.Builder()
                    .putString("msgID", data["msgID"] as String?)
                    .putString("msgType", data["msgType"] as String?)
                    .putString("writerNo", data["writerNo"] as String?)
                    .putString("roomType", data["roomType"] as String?)
                    .putString("notiTitle", data["notiTitle"] as String?)
                    .putString("tagNotiTitle", data["tagNotiTitle"] as String?)
                    .putString("notiMessage", data["notiMessage"] as String?)
                    .putString("tagNotiMessage", data["tagNotiMessage"] as String?)
                    .putString("detailUrl", data["detailUrl"] as String?)
                    .putString("errCode", data["errCode"] as String?)
                    .putString("errMsg", data["errMsg"] as String?)
                    .putString("bannerUrl", data["bannerUrl"] as String?)
                    .putString("fullThumbnailUrl", data["fullThumbnailUrl"] as String?)
                    .putString("thumbnailUrl", data["thumbnailUrl"] as String?)
                    .putString("warnMessage", data["warnMessage"] as String?)
                    .putString("memNo", data["memNo"] as String?)
                    .putString("pushNotiCallToLog", data["pushNotiCallToLog"] as String?)
                    .putString("openPushLogUrl", data["openPushLogUrl"] as String?)
                    .putString("isTalkToast", data["isTalkToast"] as String?)
                    .putString("roomId", data["roomId"] as String?)
                    .build()
        }

        /**
         * Rebuilds a PushContentsData from Data, returning null when msgID or msgType is null or
         * empty; those two keys gate the result but are not stored on the object.
         */
        fun fromWorkData(data: Data): PushContentsData? {
            val msgId = data.getString("msgID")
            val msgType = data.getString("msgType")

            if (msgId.isNullOrEmpty() || msgType.isNullOrEmpty()) {
                // The message reads both keys again instead of reusing msgId and msgType; the
                // printed values are the same.
                Logger.logger.logMessage(TAG, "Invalid parameters. msgID: ${data.getString("msgID")}, msgType: ${data.getString("msgType")}")
                return null
            }

            // Arguments follow constructor order; getString gives null for missing keys.
            // isTalkToast is true only for the exact string true, so TRUE or 1 gives false;
            // missing roomId and writerNo become empty strings, and a missing badge becomes 0.
            val pushContentsData = PushContentsData(
                    data.getString("errCode"),
                    data.getString("errMsg"),
                    data.getString("notiTitle"),
                    data.getString("tagNotiTitle"),
                    data.getString("notiMessage"),
                    data.getString("tagNotiMessage"),
                    data.getString("warnMessage"),
                    data.getString("fullThumbnailUrl"),
                    data.getString("thumbnailUrl"),
                    data.getString("bannerUrl"),
                    data.getString("detailUrl"),
                    "true" == data.getString("isTalkToast"),
                    data.getString("roomId") ?: "",
                    data.getString("memNo"),
                    data.getString("roomType"),
                    data.getString("pushNotiCallToLog"),
                    data.getString("openPushLogUrl"),
                    data.getString("deviceId"),
                    data.getString("msg"),
                    data.getString("orgMsg"),
                    data.getString("writerNo") ?: "",
                    data.getInt("badge", 0)
            )

            // Fall back to notiMessage when msg / orgMsg are missing
            if (pushContentsData.msg.isNullOrEmpty() && !pushContentsData.notiTitle.isNullOrEmpty()) {
                // Runs when msg is null or empty and notiTitle is non-empty, copying notiMessage
                // as it stands.
                pushContentsData.msg = pushContentsData.notiMessage
            }

            // Infix or binds tighter than &&, so this reads (orgMsg null, empty or the literal
            // text null) && notiMessage non-empty; for example orgMsg "null" with notiMessage
            // Hello becomes Hello.
            if (pushContentsData.orgMsg.isNullOrEmpty() or ("null" == pushContentsData.orgMsg) && !pushContentsData.notiMessage.isNullOrEmpty()) {
                pushContentsData.orgMsg = pushContentsData.notiMessage
            }

            if (pushContentsData.writerNo.isNullOrEmpty()) {
                pushContentsData.writerNo = ""
            }

            return pushContentsData
        }

        /**
         * Matches only the exact strings 40 and 300; null, 040 or 40 with spaces give false.
         */
        fun isSpecialCode(errCode: String?): Boolean {
            return "40" == errCode || "300" == errCode
        }

        /**
         * Parses with toLongOrNull, so null, blank, padded, decimal or out-of-Long-range text
         * gives false; 9999 gives false, 10000 true, and any negative number false.
         */
        fun isLargeNumber(value: String?): Boolean {
            val intValue = value?.toLongOrNull()

            return intValue != null && intValue >= 10000L
        }
    }

    /**
     * Reads fields in the order writeToParcel writes them; roomId uses !!, so a parcel whose
     * roomId slot holds null throws NullPointerException.
     */
    protected constructor(parcel: Parcel) : this(
            errCode = parcel.readString(),
            errMsg = parcel.readString(),
            notiTitle = parcel.readString(),
            tagNotiTitle = parcel.readString(),
            notiMessage = parcel.readString(),
            tagNotiMessage = parcel.readString(),
            warnMessage = parcel.readString(),
            fullThumbnailUrl = parcel.readString(),
            thumbnailUrl = parcel.readString(),
            bannerUrl = parcel.readString(),
            detailUrl = parcel.readString(),
            isTalkToast = 0 != parcel.readInt(),
            roomId = parcel.readString()!!,
            memNo = parcel.readString(),
            roomType = parcel.readString(),
            pushNotiCallToLog = parcel.readString(),
            openPushLogUrl = parcel.readString(),
            deviceId = parcel.readString(),
            msg = parcel.readString(),
            orgMsg = parcel.readString(),
            writerNo = parcel.readString(),
            badge = parcel.readInt()
    )
}
