/*
 * Carries one push message and converts it between three forms: a WorkManager Data built from the
 * incoming key-value map by toInputData and read back by fromInputData, an Android Parcel written
 * by writeToParcel and read by PushContentsDataCreator, and a raw JSONObject kept in contents.
 * fromInputData drops messages lacking a msgID or msgType and back-fills msg and orgMsg from
 * notiMessage. setData replaces contents and five of the fields, and the popup, style and silent
 * getters read contents on each call instead of reading stored fields. equals, hashCode and
 * toString cover the 22 constructor values but not contents, while the parcel carries both.
 */
package skt.tmall.mobile.push.domain

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import androidx.work.Data
import com.renvadex.util.Logger
import org.json.JSONObject

/**
 * 푸시 메시지 정보 (WorkManager inputData와 상호 변환)
 */
class PushContentsData(
        errCode: String?,
        errMsg: String?,
        notiTitle: String?,
        tagNotiTitle: String?,
        notiMessage: String?,
        tagNotiMessage: String?,
        warnMessage: String?,
        fullThumbnailUrl: String?,
        thumbnailUrl: String?,
        bannerUrl: String?,
        detailUrl: String?,
        isTalkToast: Boolean,
        roomId: String,
        memNo: String?,
        roomType: String?,
        pushNotiCallToLog: String?,
        openPushLogUrl: String?,
        deviceId: String?,
        msg: String?,
        orgMsg: String?,
        writerNo: String?,
        badge: Int) : Parcelable {

    /**
     * These getters return the stored fields as they are, null included. Only detailUrl, msg,
     * orgMsg and writerNo have setters, and setData can also overwrite errCode, errMsg,
     * thumbnailUrl, bannerUrl and detailUrl.
     */
    fun getNotiTitle(): String? {
        return notiTitle
    }

    fun getTagNotiTitle(): String? {
        return tagNotiTitle
    }

    fun getNotiMessage(): String? {
        return notiMessage
    }

    fun getTagNotiMessage(): String? {
        return tagNotiMessage
    }

    fun getWarnMessage(): String? {
        return warnMessage
    }

    fun getFullThumbnailUrl(): String? {
        return fullThumbnailUrl
    }

    fun getThumbnailUrl(): String? {
        return thumbnailUrl
    }

    fun getBannerUrl(): String? {
        return bannerUrl
    }

    fun getDetailUrl(): String? {
        return detailUrl
    }

    fun isTalkToast(): Boolean {
        return isTalkToast
    }

    /**
     * The return type is nullable, but the field is not, so callers get an empty string rather
     * than null when there is no room.
     */
    fun getRoomId(): String? {
        return roomId
    }

    fun getMemNo(): String? {
        return memNo
    }

    fun getOpenPushLogUrl(): String? {
        return openPushLogUrl
    }

    fun getDeviceId(): String? {
        return deviceId
    }

    /**
     * The constructor parameters are not properties. These private vars have no initializers and
     * take their values from the init block below.
     */
    private var errCode: String?
    private var errMsg: String?
    private var notiTitle: String?
    private var tagNotiTitle: String?
    private var notiMessage: String?
    private var tagNotiMessage: String?
    private var warnMessage: String?
    private var fullThumbnailUrl: String?
    private var thumbnailUrl: String?
    private var bannerUrl: String?
    private var detailUrl: String?
    private var isTalkToast: Boolean
    /**
     * Unlike its neighbours, roomId is non-null. The no-arg constructor and fromInputData pass ""
     * when there is no room, and the parcel reader requires a non-null string.
     */
    private var roomId: String
    private var memNo: String?
    private var roomType: String?
    private var pushNotiCallToLog: String?
    private var openPushLogUrl: String?
    private var deviceId: String?
    private var msg: String?
    private var orgMsg: String?
    private var writerNo: String?
    private var badge: Int

    /**
     * Each constructor argument goes into the field of the same name. A new field needs a
     * parameter, an assignment here, and matching entries in writeToParcel, the creator, equals,
     * hashCode and toString.
     */
    init {
        this.errCode = errCode
        this.errMsg = errMsg
        this.notiTitle = notiTitle
        this.tagNotiTitle = tagNotiTitle
        this.notiMessage = notiMessage
        this.tagNotiMessage = tagNotiMessage
        this.warnMessage = warnMessage
        this.fullThumbnailUrl = fullThumbnailUrl
        this.thumbnailUrl = thumbnailUrl
        this.bannerUrl = bannerUrl
        this.detailUrl = detailUrl
        this.isTalkToast = isTalkToast
        this.roomId = roomId
        this.memNo = memNo
        this.roomType = roomType
        this.pushNotiCallToLog = pushNotiCallToLog
        this.openPushLogUrl = openPushLogUrl
        this.deviceId = deviceId
        this.msg = msg
        this.orgMsg = orgMsg
        this.writerNo = writerNo
        this.badge = badge
    }

    /**
     * Builds an empty instance for callers that fill it later through setData or the setters.
     * Every string is null except roomId, which is "", isTalkToast is false and badge is 0.
     */
    constructor() : this(null, null, null, null, null, null, null, null, null, null, null, false, "", null, null, null, null, null, null, null, null, 0)

    /**
     * Every construction path starts with an empty JSONObject here. The parcel reader replaces it
     * after construction, and setData replaces it as a whole.
     */
    internal var contents = JSONObject()

    /**
     * Keeps the whole JSON as contents but copies only errCode, errMsg, thumbnailUrl, bannerUrl
     * and detailUrl out of it. A key missing from jo sets that field to null, and all other fields
     * keep their earlier values.
     */
    fun setData(jo: JSONObject) {
        contents = jo
        errCode = jo.optString("errCode", null)
        errMsg = jo.optString("errMsg", null)
        thumbnailUrl = jo.optString("thumbnailUrl", null)
        bannerUrl = jo.optString("bannerUrl", null)
        detailUrl = jo.optString("detailUrl", null)
    }

    fun getErrCode(): String? = errCode

    fun setDetailUrl(detailUrl: String?) {
        this.detailUrl = detailUrl
    }

    /**
     * optString without a fallback returns "" when the key is absent, so these getters never
     * return null. For example, JSON without popupTitle gives "".
     */
    fun getPopupType(): String = contents.optString("popupType")

    fun getPopupTitle(): String = contents.optString("popupTitle")

    fun getPopupMessage(): String = contents.optString("popupMessage")

    fun getPopupStyle(): String = contents.optString("popupStyle")

    fun getBannerStyle(): String = contents.optString("bannerStyle")

    fun getBottomStyle(): String = contents.optString("bottomStyle")

    fun getDetailButtonText(): String = contents.optString("detailButtonText")

    /**
     * The value comes back as raw text, not a number, so parsing it and handling "" are up to the
     * caller.
     */
    fun getDisplaySeconds(): String = contents.optString("displaySeconds")

    fun getPushPopupBtnLabel(): String = contents.optString("pushPopupBtnLabel")

    /**
     * Returns false when isSilent is absent from contents.
     */
    fun isSilent(): Boolean = contents.optBoolean("isSilent")

    /** The same message as the app's own push data, the type Intro reads from a push tap. */
    fun toAppData() = com.renvadex.push.domain.PushContentsData(errCode, errMsg, notiTitle, tagNotiTitle, notiMessage,
        tagNotiMessage, warnMessage, fullThumbnailUrl, thumbnailUrl, bannerUrl, detailUrl, isTalkToast, roomId, memNo,
        roomType, pushNotiCallToLog, openPushLogUrl, deviceId, msg, orgMsg, writerNo, badge)

    /**
     * Returns 0 because nothing written to the parcel is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order is the parcel format: PushContentsDataCreator reads the same 23 values in this
     * exact sequence, so add, remove or reorder fields in both places together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(errCode)
        dest.writeString(errMsg)
        dest.writeString(notiTitle)
        dest.writeString(tagNotiTitle)
        dest.writeString(notiMessage)
        dest.writeString(tagNotiMessage)
        dest.writeString(warnMessage)
        dest.writeString(fullThumbnailUrl)
        dest.writeString(thumbnailUrl)
        dest.writeString(bannerUrl)
        dest.writeString(detailUrl)
        // The boolean is written as the int 1 or 0, and the creator turns any non-zero int back
        // into true.
        dest.writeInt(if (isTalkToast) 1 else 0)
        dest.writeString(roomId)
        dest.writeString(memNo)
        dest.writeString(roomType)
        dest.writeString(pushNotiCallToLog)
        dest.writeString(openPushLogUrl)
        dest.writeString(deviceId)
        dest.writeString(msg)
        dest.writeString(orgMsg)
        dest.writeString(writerNo)
        dest.writeInt(badge)
        // contents goes last as its JSON text, so the popup getters still work after the object
        // crosses a parcel. The reader falls back to "{}" when this string comes back null.
        dest.writeString(contents.toString())
    }

    /**
     * getter
     */
    fun getMsg(): String? {
        return msg
    }

    fun getOrgMsg(): String? {
        return orgMsg
    }

    fun getWriterNo(): String? {
        return writerNo
    }

    /**
     * setter
     */
    fun setMsg(msg: String?) {
        this.msg = msg
    }

    fun setOrgMsg(orgMsg: String?) {
        this.orgMsg = orgMsg
    }

    fun setWriterNo(writerNo: String?) {
        this.writerNo = writerNo
    }

    /**
     * Compares the 22 constructor values only. contents is not compared, so two messages that
     * differ only in what setData stored are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PushContentsData) return false

        if (errCode != other.errCode) return false
        if (errMsg != other.errMsg) return false
        if (notiTitle != other.notiTitle) return false
        if (tagNotiTitle != other.tagNotiTitle) return false
        if (notiMessage != other.notiMessage) return false
        if (tagNotiMessage != other.tagNotiMessage) return false
        if (warnMessage != other.warnMessage) return false
        if (fullThumbnailUrl != other.fullThumbnailUrl) return false
        if (thumbnailUrl != other.thumbnailUrl) return false
        if (bannerUrl != other.bannerUrl) return false
        if (detailUrl != other.detailUrl) return false
        if (isTalkToast != other.isTalkToast) return false
        if (roomId != other.roomId) return false
        if (memNo != other.memNo) return false
        if (roomType != other.roomType) return false
        if (pushNotiCallToLog != other.pushNotiCallToLog) return false
        if (openPushLogUrl != other.openPushLogUrl) return false
        if (deviceId != other.deviceId) return false
        if (msg != other.msg) return false
        if (orgMsg != other.orgMsg) return false
        if (writerNo != other.writerNo) return false
        if (badge != other.badge) return false

        return true
    }

    /**
     * Folds the same 22 values as equals, in the same order, multiplying by 31 at each step and
     * using 0 for a null, so equal objects share a hash.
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
     * Lists every constructor value but leaves out contents.
     */
    override fun toString(): String {
        return "PushContentsData(errCode=$errCode, errMsg=$errMsg, notiTitle=$notiTitle, tagNotiTitle=$tagNotiTitle, notiMessage=$notiMessage, tagNotiMessage=$tagNotiMessage, warnMessage=$warnMessage, fullThumbnailUrl=$fullThumbnailUrl, thumbnailUrl=$thumbnailUrl, bannerUrl=$bannerUrl, detailUrl=$detailUrl, isTalkToast=$isTalkToast, roomId=$roomId, memNo=$memNo, roomType=$roomType, pushNotiCallToLog=$pushNotiCallToLog, openPushLogUrl=$openPushLogUrl, deviceId=$deviceId, msg=$msg, orgMsg=$orgMsg, writerNo=$writerNo, badge=$badge)"
    }

    companion object {
        /**
         * Log tag used by the Log and Logger calls in the helpers below.
         */
        val TAG = PushContentsData::class.java.simpleName

        @JvmField
        val CREATOR: Parcelable.Creator<PushContentsData> = PushContentsDataCreator()

        /**
         * Map을 InputData로 변환
         *
         * @param contents (Map) 푸시 메세지 정보
         * @return Data (Data) 푸시 메세지 정보, msgID 또는 msgType이 없으면 null
         */
        fun toInputData(contents: Map<String, String?>): Data? {
            // Both a missing key and a key mapped to null fail here. Empty strings pass this check
            // and are rejected later by fromInputData.
            if (null == contents["msgID"] || null == contents["msgType"]) {
                Log.e(TAG, "Invalid parameters")
                return null
            }
            val pushBuilder = Data.Builder()
            // Only these 20 keys are copied into the Data, and any other map entries are dropped.
            pushBuilder.putString("msgID", contents["msgID"])
            pushBuilder.putString("writerNo", contents["writerNo"])
            pushBuilder.putString("msgType", contents["msgType"])
            pushBuilder.putString("roomType", contents["roomType"])
            pushBuilder.putString("notiTitle", contents["notiTitle"])
            pushBuilder.putString("tagNotiTitle", contents["tagNotiTitle"])
            pushBuilder.putString("notiMessage", contents["notiMessage"])
            pushBuilder.putString("tagNotiMessage", contents["tagNotiMessage"])
            pushBuilder.putString("detailUrl", contents["detailUrl"])
            pushBuilder.putString("errCode", contents["errCode"])
            pushBuilder.putString("errMsg", contents["errMsg"])
            pushBuilder.putString("bannerUrl", contents["bannerUrl"])
            pushBuilder.putString("fullThumbnailUrl", contents["fullThumbnailUrl"])
            pushBuilder.putString("thumbnailUrl", contents["thumbnailUrl"])
            pushBuilder.putString("warnMessage", contents["warnMessage"])
            pushBuilder.putString("memNo", contents["memNo"])
            pushBuilder.putString("pushNotiCallToLog", contents["pushNotiCallToLog"])
            pushBuilder.putString("openPushLogUrl", contents["openPushLogUrl"])
            // isTalkToast is stored as a string here, and fromInputData treats only the exact text
            // "true" as true.
            pushBuilder.putString("isTalkToast", contents["isTalkToast"])
            pushBuilder.putString("roomId", contents["roomId"])
            return pushBuilder.build()
        }

        /**
         * InputData를 PushContentsData로 변환
         *
         * @param inputData (Data) 푸시 메세지 정보
         * @return pushContentsData (PushContentsData) 푸시 메세지 정보, msgID 또는 msgType이 비어 있으면 null
         */
        fun fromInputData(inputData: Data): PushContentsData? {
            // msgID and msgType must both be present and non-empty. For example, msgID "123" with
            // msgType "" is logged and yields null.
            if (null == inputData.getString("msgID") || null == inputData.getString("msgType") ||
                    0 == inputData.getString("msgID")!!.length || 0 == inputData.getString("msgType")!!.length) {
                Logger.log(TAG, "Invalid parameters. msgID: " + inputData.getString("msgID") + ", msgType: " + inputData.getString("msgType"))
                return null
            }
            val notiTitle = inputData.getString("notiTitle")
            val tagNotiTitle = inputData.getString("tagNotiTitle")
            val notiMessage = inputData.getString("notiMessage")
            val tagNotiMessage = inputData.getString("tagNotiMessage")
            val detailUrl = inputData.getString("detailUrl")
            val errCode = inputData.getString("errCode")
            val errMsg = inputData.getString("errMsg")
            val bannerUrl = inputData.getString("bannerUrl")
            val fullThumbnailUrl = inputData.getString("fullThumbnailUrl")
            val thumbnailUrl = inputData.getString("thumbnailUrl")
            val warnMessage = inputData.getString("warnMessage")
            val memNo = inputData.getString("memNo")
            val roomType = inputData.getString("roomType")
            val pushNotiCallToLog = inputData.getString("pushNotiCallToLog")
            val openPushLogUrl = inputData.getString("openPushLogUrl")
            val deviceId = inputData.getString("deviceId")
            // The match is case-sensitive: "true" gives true, while "TRUE", "1" or a missing key
            // give false.
            val isTalkToast = "true" == inputData.getString("isTalkToast")
            // roomId falls back to "" when the key is absent, which fits the non-null field.
            // writerNo gets the same default on the next lines.
            val roomId = inputData.getString("roomId") ?: ""
            val msg = inputData.getString("msg")
            val orgMsg = inputData.getString("orgMsg")
            var writerNo = inputData.getString("writerNo") ?: ""
            // badge falls back to 0 when the key is missing.
            val badge = inputData.getInt("badge", 0)
            val pushContentsData = PushContentsData(errCode, errMsg,
                    notiTitle, tagNotiTitle, notiMessage, tagNotiMessage, warnMessage,
                    fullThumbnailUrl, thumbnailUrl, bannerUrl, detailUrl,
                    isTalkToast, roomId, memNo, roomType, pushNotiCallToLog, openPushLogUrl, deviceId,
                    msg, orgMsg, writerNo, badge)
            // An empty msg takes notiMessage, but only if notiTitle is non-empty. For example, no
            // msg, notiTitle "Sale" and notiMessage "Half price" give msg "Half price", while an
            // empty notiTitle leaves msg null.
            if (null == pushContentsData.getMsg() || 0 == pushContentsData.getMsg()!!.length) {
                // msg가 비어 있고 notiTitle이 있으면 notiMessage로 채운다.
                if (null != pushContentsData.getNotiTitle() && 0 != pushContentsData.getNotiTitle()!!.length) {
                    pushContentsData.setMsg(pushContentsData.getNotiMessage())
                }
            }
            // orgMsg counts as empty when it is null, "" or the literal text "null". It is then
            // replaced by notiMessage if that is non-empty, and otherwise stays as read.
            if (null == pushContentsData.getOrgMsg() || 0 == pushContentsData.getOrgMsg()!!.length
                    || "null" == pushContentsData.getOrgMsg()) {
                // orgMsg가 비어 있거나 "null"이면 notiMessage로 채운다.
                if (null != pushContentsData.getNotiMessage() && 0 != pushContentsData.getNotiMessage()!!.length) {
                    pushContentsData.setOrgMsg(pushContentsData.getNotiMessage())
                }
            }
            // An empty writerNo is stored as "" rather than null for any caller that reads it.
            if (null == pushContentsData.getWriterNo() || 0 == pushContentsData.getWriterNo()!!.length) {
                writerNo = ""
                pushContentsData.setWriterNo(writerNo)
            }
            return pushContentsData
        }

        /**
         * msgType이 40 또는 300인지 체크
         */
        fun isRestrictedType(msgType: String?): Boolean {
            // Checks for an exact string match against "40" or "300". null or padded forms such as
            // "040" give false.
            return "40" == msgType || "300" == msgType
        }

        /**
         * 숫자 문자열이 10000 이상인지 체크
         */
        fun isLargeNumber(buddyCount: String?): Boolean {
            // Counts of 10000 or more count as large: "10000" gives true and "9999" gives false.
            val LARGE_NUMBER_STANDARD: Long = 10000
            if (null != buddyCount) {
                // toLongOrNull yields null for any text that is not a plain base-10 long, such as
                // "", " 10000", "1e4" or a value beyond Long range. All of those return false, and
                // so do negative numbers.
                val count = buddyCount.toLongOrNull()
                if (null != count && count >= LARGE_NUMBER_STANDARD) {
                    return true
                }
            }
            return false
        }
    }
}
