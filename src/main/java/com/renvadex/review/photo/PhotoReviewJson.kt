/*
 * Turns a review-form JSON payload into process-wide state held in one singleton object, and
 * screens then read that state through its fields. parseReviewJson reads the top-level sections in
 * a fixed order, and later steps depend on earlier ones: title text needs the satisfaction
 * options, the photo list needs reviewContentList, and editable, orderNo, ordPrdSeq and the
 * fallback productNo come from hiddenItems. loadStickers fetches a sticker catalogue with
 * downloadText, queues entries that are new or differ from the cached copies, and then hands off
 * to PhotoStickerManager. updateHiddenItems rewrites chosen hidden values in place, and clear
 * resets the lists and a handful of scalars.
 */
package com.renvadex.review.photo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.renvadex.photoreviewlibrary.DrawableIds
import com.renvadex.photoreviewlibrary.PhotoReviewStringIds
import com.renvadex.review.ReviewLogger
import com.renvadex.review.data.CachedSticker
import com.renvadex.review.data.DownloadItem
import com.renvadex.review.data.EpgReviewWriteGuide
import com.renvadex.review.data.PhotoReviewComboBoxData
import com.renvadex.review.data.PhotoReviewData
import com.renvadex.review.data.PhotoReviewItemData
import com.renvadex.review.data.PhotoReviewJsonHiddenData
import com.renvadex.review.data.ReviewExitConfirmMessage
import com.renvadex.review.data.SellerReviewEventData
import com.renvadex.review.extention.JsonListParser
import com.renvadex.review.ui.product.metadata.MetadataType
import com.renvadex.review.util.PhotoReviewUtils
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.StringWriter
import java.net.HttpURLConnection
import java.net.URL

/**
 * Every field is global and keeps its value until the next parse overwrites it or clear() resets
 * it; clear() touches only some of them.
 */
object PhotoReviewJson {
    private const val TAG = "Shop-PhotoReviewJson"

    /**
     * Filled from the content.questions object, whose keys run "1".."n". getQuestionOrDefault
     * indexes it from zero, so its index 0 is question "1".
     */
    @JvmField
	val contentQuestions = ArrayList<String>()

    /**
     * Set from the content section: rows and min fall back to 0 when missing, and max falls back
     * to 3000.
     */
    var rows: Int = 0
    var min: Int = 0
    var max: Int = 0

    /**
     * Decoded with kotlinx.serialization by buildJsonContent. Each is null when its section is
     * missing, is an empty object or fails to decode.
     */
    var sellerReviewEvent: SellerReviewEventData? = null
    var epgReviewWriteGuide: EpgReviewWriteGuide? = null
    var reviewExitConfirmMessage: ReviewExitConfirmMessage? = null
    /**
     * True only when frontierYn is exactly "Y"; any other value or a missing key gives false.
     */
    var frontier: Boolean = false
    /**
     * Raw array kept so that buildPhotoList can read it. It is assigned just before that call.
     */
    var reviewContentList: JSONArray? = null
    @JvmField
	var photoList: List<PhotoReviewData?> = listOf<PhotoReviewData?>()
    @JvmField
	var productNo: String = ""
    @JvmField
	var productName: String = ""
    var optionName: String = ""
    @JvmField
	var imageUrl: String = ""

    /**
     * satisfactionMin and satisfactionMax are read from the title section, not from the
     * satisfaction section.
     */
    var optionalText: JSONArray? = null
    var satisfactionMin: Int = 0
    var satisfactionMax: Int = 0
    var metaData: JSONObject? = null

    /**
     * Name/type/value triples. Order matters because lookups use find or indexOfFirst and take the
     * earliest match. updateHiddenItems moves each entry it edits to the end.
     */
    @JvmField
	val hiddenItems: ArrayList<PhotoReviewJsonHiddenData?> = ArrayList()
    /**
     * Holds only catalogue stickers that are not cached or whose cached copy differs. stickerCount
     * on the other hand counts every catalogue entry.
     */
    @JvmField
	val downloadedStickers: ArrayList<DownloadItem?> = ArrayList()
    @JvmField
	val stickerNames: ArrayList<String?> = ArrayList()
    @JvmField
	var stickerCount: Int = 0
    /**
     * Defaults of 120 seconds, 200 MB and 2 attachments apply only when a key is missing inside
     * movieUploadLimitInfo. If a payload has no such section, the values from an earlier parse
     * stay.
     */
    var durationSecond: Long = 120
    var fileSizeMB: Long = 200
    @JvmField
	var supportedExtensions: List<String?>? = null
    @JvmField
	var maxAttachCount: Int = 2
    @JvmField
	var imageSizeLimit: Long = 10
    @JvmField
	var memberNo: Int = 0
    var memberName: String = ""

    /**
     * Both come from the hidden items ordNo and ordPrdSeq, and are empty when the item is absent.
     */
    var orderNo: String = ""
    var ordPrdSeq: String = ""

    @JvmField
	var exposeRewardPoint: Boolean = false
    @JvmField
	var rewardPointUrl: String? = null
    @JvmField
	var rewardGuideUrl: String? = null
    @JvmField
	var reviewPostGuideImageUrl: String? = null
    @JvmField
	var reviewUploadGuideUrl: String? = null

    /**
     * Starts as true, but each successful parse sets it to true only when the editType hidden
     * value is "1". A missing item therefore gives false.
     */
    @JvmField
	var editable: Boolean = true

    var restrictCharacterLength: Int = 10
    @JvmField
	var defaultMsg: String = "최소 10자 이상 작성해 주세요.\n상품과 무관한 내용, 비방 및 욕설, 개인정보 포함을 주의해 주세요."
    @JvmField
	var defaultSubTitle: String = ""
    @JvmField
	var defaultTitle: String = "상품에 대해 자세히 알려주세요"
    var mediaTitle: String = "도움이 되는 동영상/사진을 첨부해 주세요."
    var mediaSubTitle: String = ""
    var writeGuideMessages: List<String> = emptyList<String>()

    @JvmField
	var reviewBenefit: String = ""
    @JvmField
	val evaluationAttributes: ArrayList<PhotoReviewComboBoxData?> = ArrayList<PhotoReviewComboBoxData?>()
    @JvmField
	var titleName: String = ""
    @JvmField
	var titleValue: String = ""
    @JvmField
	var titleHint: String = ""
    /**
     * Keyed by each satisfaction option's value, for example 5 maps to the title text found under
     * key "5".
     */
    @JvmField
	val titleSatisfactionMap: HashMap<Int?, String?> = HashMap<Int?, String?>()

    @JvmField
	var headTitle: String = ""
    @JvmField
	var saveReviewUrl: String = ""

    @JvmField
	var photoUploadUrl: String = ""

    var getVideoFileNoUrl: String = ""
    var videoUploadUrl: String = ""

    @JvmField
	var satisfactionLabel: String = ""
    @JvmField
	val satisfactionOptions: ArrayList<PhotoReviewItemData?> = ArrayList<PhotoReviewItemData?>()
    @JvmField
	var satisfactionName: String = ""
    /**
     * -1 means no option is preselected.
     */
    @JvmField
	var selectedIndex: Int = -1

    @JvmField
	var contentName: String = ""
    @JvmField
	var contentValue: String = ""
    @JvmField
	var contentHintTitle: String = ""
    @JvmField
	var contentHint: String = ""

    @JvmField
	var bannerArea: JSONObject? = null

    @JvmField
	var highlightHintDesc: JSONArray? = null

    /**
     * Returns false for null text, for malformed JSON and for an empty object; otherwise it
     * returns true. Each section has its own catch, so a broken section is logged and skipped
     * while the rest still parse.
     */
    @JvmStatic
    fun parseReviewJson(context: Context, jsonString: String?): Boolean {
        try {
            if (jsonString == null) {
                return false
            }

            // Malformed text throws JSONException here, and the outer handler turns that into
            // false.
            val json = JSONObject(jsonString)
            if (json.length() == 0) {
                return false
            }

            val headTitleValue = json.optString("headTitle")
            // A missing or empty headTitle falls back to the built-in heading.
            this.headTitle = if (headTitleValue.isEmpty()) "리뷰 작성" else headTitleValue

            // The fallback URL applies only when the key is absent. An empty string that is
            // present is kept as it is.
            this.saveReviewUrl =
                json.optString("saveReviewUrl", "http://m.shop.example/MW/MyPage/saveReviewInfo.tmall")
            this.photoUploadUrl =
                json.optString("photoUploadUrl", "http://m.shop.example/MW/MyPage/addUploadFile.tmall")
            this.getVideoFileNoUrl = json.optString(
                "getVideoFileNoUrl",
                "http://m.shop.example/MW/MyPage/getSeqDpContImg.tmall"
            )
            this.videoUploadUrl =
                json.optString("videoUploadUrl", "http://vod.shop.example/video/api/upload")

            val movieUploadLimitInfo = json.optJSONObject("movieUploadLimitInfo")
            if (movieUploadLimitInfo != null) {
                try {
                    this.durationSecond = movieUploadLimitInfo.optLong("durationSecond", 120)
                    this.fileSizeMB = movieUploadLimitInfo.optLong("fileSizeMB", 200)
                    val strExtensions = movieUploadLimitInfo.optString(
                        "supportedExtension",
                        "mp4,avi,mov,mpv,mpg,mpeg,m4v"
                    )
                    // The extension string is split on commas with no trimming.
                    this.supportedExtensions = splitExtensions(strExtensions)
                    this.maxAttachCount = movieUploadLimitInfo.optInt("maxAttachCount", 2)
                } catch (e: Exception) {
                    ReviewLogger.helper.requireError(TAG, e)
                }
            }

            val satisfactionObj = json.optJSONObject("satisfaction")
            // Cleared before the presence check, so a payload with no satisfaction section leaves
            // the list empty. The title step below relies on this list.
            satisfactionOptions.clear()

            if (satisfactionObj != null) {
                try {
                    this.satisfactionLabel = satisfactionObj.optString(
                        "label",
                        context.getString(PhotoReviewStringIds.photoreview_select_star)
                    )
                    this.selectedIndex = satisfactionObj.optInt("selectedIndex", -1)
                    this.satisfactionName = satisfactionObj.optString("name")

                    val optionsArray = satisfactionObj.optJSONArray("options")
                    if (optionsArray != null) {
                        for (i in 0..<optionsArray.length()) {
                            // A non-object entry makes optJSONObject return null and throws here.
                            // The inner catch keeps the options already added and drops the rest.
                            val text = optionsArray.optJSONObject(i).optString("text")
                            val value = optionsArray.optJSONObject(i).optInt("value")
                            val item = PhotoReviewItemData(text, value)
                            satisfactionOptions.add(item)
                        }
                    }
                } catch (e: Exception) {
                    ReviewLogger.helper.requireError(TAG, e)
                }
            }

            titleSatisfactionMap.clear()
            val titleObj = json.optJSONObject("title")
            if (titleObj != null) {
                try {
                    this.titleName = titleObj.optString("name")
                    this.titleValue = titleObj.optString("value", "")
                    this.titleHint = titleObj.optString("hint")
                    this.satisfactionMin = titleObj.optInt("min")
                    this.satisfactionMax = titleObj.optInt("max")

                    val titleSatisfactionObj = titleObj.optJSONObject("satisfaction")
                    if (titleSatisfactionObj != null) {
                        // For each option value k, the title text comes from title.satisfaction[k
                        // as a string]; values 1..5 read keys "1".."5". getString throws on a
                        // missing key, which ends the loop while keeping the title fields set
                        // above.
                        for (i in 0..<satisfactionOptions.size) {
                            val k: Int = satisfactionOptions[i]!!.value
                            val v = titleSatisfactionObj.getString(k.toString())
                            titleSatisfactionMap[satisfactionOptions[i]!!.value] = v
                        }
                    }
                } catch (e: Exception) {
                    ReviewLogger.helper.requireError(TAG, e)
                }
            }

            evaluationAttributes.clear()
            // Both lists are emptied even when the content section is absent.
            contentQuestions.clear()

            val contentObj = json.optJSONObject("content")
            if (contentObj != null) {
                try {
                    this.contentName = contentObj.optString("name")
                    this.contentValue = contentObj.optString("value", "")
                    this.contentHintTitle = contentObj.optString(
                        "hintTitle",
                        context.getString(PhotoReviewStringIds.photoreview_input_text)
                    )
                    this.contentHint = contentObj.optString(
                        "hint",
                        context.getString(PhotoReviewStringIds.photoreview_edit_text)
                    )
                    this.highlightHintDesc = contentObj.optJSONArray("highlightHintDesc")
                    this.bannerArea = contentObj.optJSONObject("bannerArea")
                    this.rows = contentObj.optInt("rows")
                    this.min = contentObj.optInt("min")
                    this.max = contentObj.optInt("max", 3000)

                    val questionsObj = contentObj.optJSONObject("questions")
                    if (questionsObj != null) {
                        val questionsLength = questionsObj.length()
                        // Keys are read as consecutive numbers up to the object's size. With keys
                        // "1" and "3", size 2 asks for "2", which throws and leaves only question
                        // "1".
                        for (i in 1..questionsLength) {
                            val j = questionsObj.getString(i.toString())
                            contentQuestions.add(j)
                        }
                    }
                } catch (e: Exception) {
                    ReviewLogger.helper.requireError(TAG, e)
                }
            }

            val reviewBenefitObj = json.optJSONObject("reviewBenefit")
            // Joins type and value with no separator; type "P" and value "100" give "P100".
            this.reviewBenefit = if (reviewBenefitObj != null) {
                reviewBenefitObj.optString("type", "") + reviewBenefitObj.optString("value", "")
            } else {
                ""
            }

            optionalText = json.optJSONArray("optionalText")

            reviewContentList = json.optJSONArray("reviewContentList")
            // Has to follow the previous line, because buildPhotoList reads reviewContentList.
            photoList = buildPhotoList(context)

            val productObj = json.optJSONObject("product")
            try {
                // A missing product section blanks all four fields. productNo may still be filled
                // from hidden items further down.
                productNo = productObj?.optString("prdNo") ?: ""
                productName = productObj?.optString("prdNm") ?: ""
                optionName = productObj?.optString("optNm") ?: ""
                imageUrl = productObj?.optString("imgUrl") ?: ""
            } catch (e: Exception) {
                ReviewLogger.helper.requireError(TAG, e)
            }

            val evaluationAttributeArray = json.optJSONArray("evaluationAttribute")
            if (evaluationAttributeArray != null) {
                try {
                    for (i in 0..<evaluationAttributeArray.length()) {
                        val label = evaluationAttributeArray.getJSONObject(i).optString("label")
                        val name = evaluationAttributeArray.getJSONObject(i).optString("name")
                        val hint = evaluationAttributeArray.getJSONObject(i).optString("hint")
                        val require = evaluationAttributeArray.getJSONObject(i).optString("require", "N")
                        val options = evaluationAttributeArray.getJSONObject(i).optJSONArray("options")
                        val items = ArrayList<PhotoReviewItemData>()

                        if (options != null) {
                            for (j in 0..<options.length()) {
                                val text = options.getJSONObject(j).optString("text")
                                val value = options.getJSONObject(j).optInt("value")
                                val item = PhotoReviewItemData(text, value)
                                items.add(item)
                            }
                        }

                        val comboBoxData = PhotoReviewComboBoxData(label, name, hint, require, items)
                        // selectedIndex is read as a string. Text that is not numeric makes toInt
                        // throw, and the catch outside the loop then drops this attribute and
                        // every later one.
                        val selectedIndex = evaluationAttributeArray.getJSONObject(i).optString("selectedIndex")
                        if (selectedIndex.isNotEmpty()) {
                            comboBoxData.selectedIndex = selectedIndex.toInt()
                        } else {
                            comboBoxData.selectedIndex = -1
                        }

                        evaluationAttributes.add(comboBoxData)
                    }
                } catch (e: Exception) {
                    ReviewLogger.helper.requireError(TAG, e)
                }
            }

            val hiddenItemsArray = json.optJSONArray("hiddenItems")
            // The list is cleared on every parse, and the find() calls below return the
            // earliest match.
            hiddenItems.clear()
            if (hiddenItemsArray == null) {
                hiddenItems.clear()
            } else {
                try {
                    for (i in 0..<hiddenItemsArray.length()) {
                        val name = hiddenItemsArray.optJSONObject(i).optString("name")
                        val type = hiddenItemsArray.optJSONObject(i).optString("type")
                        val value = hiddenItemsArray.optJSONObject(i).optString("value")
                        val hiddenItem = PhotoReviewJsonHiddenData(name, type, value)
                        hiddenItems.add(hiddenItem)
                    }
                } catch (e: Exception) {
                    ReviewLogger.helper.requireError(TAG, e)
                }
            }

            // If myProfile is absent, memberNo and memberName keep their previous values.
            val myProfileObj = json.optJSONObject("myProfile")
            if (myProfileObj != null) {
                memberNo = myProfileObj.optInt("memberNo")
                memberName = myProfileObj.optString("memberName")
            }

            // optString with no fallback yields an empty string for a missing key, so these fields
            // hold empty strings rather than null after a parse.
            rewardPointUrl = json.optString("rewardPointUrl")
            rewardGuideUrl = json.optString("rewardGuideUrl")
            reviewPostGuideImageUrl = json.optString("reviewPostGuideImageUrl")
            reviewUploadGuideUrl = json.optString("reviewUploadGuideUrl")

            val sellerReviewEventJson: JSONObject? = json.optJSONObject("sellerReviewEvent")
            sellerReviewEvent = buildJsonContent(SellerReviewEventData.Companion.serializer(), sellerReviewEventJson)

            exposeRewardPoint = json.optBoolean("exposeRewardPoint", false)

            // If defaultMessage is absent, every text below keeps its current value. defaultMsg
            // falls back to its own current value rather than to a literal.
            val defaultMessageObj = json.optJSONObject("defaultMessage")
            if (defaultMessageObj != null) {
                defaultTitle = defaultMessageObj.optString("title", "상품에 대해 자세히 알려주세요")
                defaultSubTitle = defaultMessageObj.optString(
                    "subTitle",
                    "자세한 리뷰 내용은\n 다른 구매자분에게 큰 도움이 되어요."
                )
                defaultMsg = defaultMessageObj.optString("defaultMsg", defaultMsg)
                restrictCharacterLength =
                    defaultMessageObj.optInt("restrictCharacterLength", 10)
                mediaTitle =
                    defaultMessageObj.optString("mediaTitle", "도움이 되는 동영상/사진을 첨부해 주세요.")
                mediaSubTitle = defaultMessageObj.optString(
                    "mediaSubTitle",
                    "상품 특징이 잘 담긴 동영상/사진은\n다른 구매자분이 참고하기 좋아요."
                )
                writeGuideMessages =
                    defaultMessageObj.optJSONArray("reviewWriteGuideMessages")?.let { JsonListParser.parseList(it) }
                        ?: emptyList()
            }

            // Derived only after hiddenItems has been refilled. editType "1" makes the form
            // editable; "0" or no item makes it read-only.
            val editTypeItem = hiddenItems.find { it?.name == "editType" }
            editable = editTypeItem?.value == "1"
            val orderNoItem = hiddenItems.find { it?.name == "ordNo" }
            orderNo = orderNoItem?.value ?: ""

            // The hidden prdNo is used only when the product section gave no number.
            if (productNo.isEmpty()) {
                val prdNoItem = hiddenItems.find { it?.name == "prdNo" }
                productNo = prdNoItem?.value ?: ""
            }

            val ordPrdSeqItem = hiddenItems.find { it?.name == "ordPrdSeq" }
            ordPrdSeq = ordPrdSeqItem?.value ?: ""

            val metaDataObj = json.optJSONObject("metaData")
            if (metaDataObj != null) {
                val metaDatas = metaDataObj.optJSONArray("datas")
                if (metaDatas != null) {
                    for (i in 0..<metaDatas.length()) {
                        val metaDataItem = metaDatas.optJSONObject(i) ?: continue
                        val type = metaDataItem.optString("type")

                        // The type is uppercased and matched against MetadataType names. Unknown
                        // types match nothing and are ignored.
                        when (MetadataType.values().find { it.name == type.uppercase() }) {
                            MetadataType.PICKER -> {
                                val pickerDatas = metaDataItem.optJSONArray("data")
                                if (pickerDatas != null) {
                                    for (j in 0..<pickerDatas.length()) {
                                        val pickerData = pickerDatas.optJSONObject(j)
                                        val value = pickerData.opt("value")
                                        val min = pickerData.optInt("min")
                                        val max = pickerData.optInt("max")
                                        val unit = pickerData.optString("unit")
                                        // Writes displayText into the picker JSON in place, and
                                        // that object is stored in metaData below. With min 150,
                                        // unit "cm" and minSuffix "or less", a value of 150 shows
                                        // "150cm or less". Values are compared with equals on the
                                        // raw object, so a string "150" does not match and shows
                                        // "150cm".
                                        pickerData.put(
                                            "displayText",
                                            when (value) {
                                                min -> "${min}${unit} ${pickerData.optString("minSuffix")}"
                                                max -> "${max}${unit} ${pickerData.optString("maxSuffix")}"
                                                else -> "${value}${unit}"
                                            }
                                        )
                                    }
                                }
                            }
                            else -> { }
                        }
                    }
                }
            }
            // Assigned even when null, which clears metaData left from an earlier payload.
            metaData = metaDataObj
            // EPG 리뷰 작성 가이드입니다.
            val epgReviewWriteGuideJson: JSONObject? = json.optJSONObject("epgReviewWriteGuide")
            epgReviewWriteGuide = epgReviewWriteGuideJson
                ?.let { buildJsonContent(EpgReviewWriteGuide.Companion.serializer(), it) }
            val reviewExitConfirmMessageJson: JSONObject? = json.optJSONObject("reviewExitConfirmMessage")
            reviewExitConfirmMessage = reviewExitConfirmMessageJson
                ?.let { buildJsonContent(ReviewExitConfirmMessage.Companion.serializer(), it) }
            frontier = "Y" == json.optString("frontierYn")

        } catch (e: JSONException) {
            ReviewLogger.helper.requireError(TAG, e)
            return false
        }
        return true
    }

    // 비어 있지 않은 JSON 객체만 역직렬화하고, 실패하면 null
    private fun <T : Any> buildJsonContent(serializer: KSerializer<T>, jsonObject: JSONObject?): T? {
        // ignoreUnknownKeys lets extra server fields pass without failing the decode.
        val format = Json { ignoreUnknownKeys = true }
        val jsonString = jsonObject?.takeIf { it.length() > 0 }?.toString() ?: return null
        return runCatching { format.decodeFromString(serializer.nullable, jsonString) }.getOrNull()
    }

    /**
     * Runs a blocking HTTP request through downloadText, so on Android it has to run off the main
     * thread. Returns true only after PhotoStickerManager.loadStickers has been called.
     */
    @JvmStatic
    fun loadStickers(context: Context): Boolean {
        val appContext = context.applicationContext
        val url: String? = PhotoReviewUtils.buildPhotoReviewUrl(appContext)
        val sourceData: String? = downloadText(url)
        // Goes ahead unless the body contains both "errMsg" and "errCode". A non-200 reply gives
        // an empty body, which then fails JSON parsing and returns false.
        if (sourceData != null && (!sourceData.contains("errMsg") || !sourceData.contains("errCode"))) {
            try {
                val jsonObject: JSONObject = JSONObject(sourceData)
                val jsonArray: JSONArray? = jsonObject.optJSONArray("sticker")
                if (jsonArray != null) {
                    stickerCount = jsonArray.length()

                    for (i in 0..<jsonArray.length()) {
                        val name = jsonArray.optJSONObject(i).optString("name")
                        // Names are appended here; only clear() empties this list and
                        // downloadedStickers.
                        stickerNames.add(name)

                        val size = jsonArray.optJSONObject(i).optString("size")
                        val updateDate = jsonArray.optJSONObject(i).optString("updateDate")
                        val stickerUrl = jsonArray.optJSONObject(i).optString("url")

                        // Queue rule: an empty cache queues everything, a name that is not cached
                        // is queued, and a cached name is queued only when isSameFile reports a
                        // difference.
                        if (PhotoReviewFileDownloader.stickers.isEmpty()) {
                            downloadedStickers.add(DownloadItem(name, updateDate, size, stickerUrl))
                        } else {
                            if (PhotoReviewFileDownloader.stickers[name] != null) {
                                val cached: CachedSticker? = PhotoReviewFileDownloader.stickers[name]
                                if (cached != null) {
                                    val isSame = PhotoReviewFileDownloader.isSameFile(
                                        DownloadItem(name, updateDate, size, stickerUrl),
                                        cached
                                    )
                                    if (!isSame) {
                                        downloadedStickers.add(DownloadItem(name, updateDate, size, stickerUrl))
                                    }
                                }
                            } else {
                                downloadedStickers.add(DownloadItem(name, updateDate, size, stickerUrl))
                            }
                        }
                    }
                }

                // Called even when the response has no sticker array.
                PhotoStickerManager.loadStickers(appContext)
                return true
            } catch (e: JSONException) {
                ReviewLogger.helper.requireError(TAG, e)
                return false
            }
        }
        ReviewLogger.helper.requireStrings(TAG, "Wrong Json Data to parseJsonDownloadData().")
        return false
    }

    /**
     * A null reviewContentList gives an empty list. Entries that are not objects become image
     * items with null title and url.
     */
    fun buildPhotoList(context: Context): List<PhotoReviewData?> {
        val contentJsonObjects = arrayOfNulls<JSONObject>(reviewContentList?.length() ?: 0)
        for (i in contentJsonObjects.indices) {
            contentJsonObjects[i] = reviewContentList?.optJSONObject(i)
        }

        val photoReviewList = ArrayList<PhotoReviewData?>(contentJsonObjects.size)
        for (i in contentJsonObjects.indices) {
            val contentJson = contentJsonObjects[i]
            val contentType = contentJson?.optString("reviewContentType")
            val data: PhotoReviewData

            // Content type "06" marks a video (type 1); anything else becomes an image (type 0).
            if (contentJson != null && "06" == contentType) {
                // 1: 동영상
                data = PhotoReviewData(type = 1)
                data.summary = contentJson.optString("contentMovieUrl")
                // A movieDuration of 45 seconds is stored as 45000 milliseconds.
                data.lastModified = contentJson.optLong("movieDuration") * 1000 // 동영상 총 시간 초 > 밀리초
                data.selected = "Y" == contentJson.optString("canMoviePlayYn")
            } else {
                // 0: 이미지
                data = PhotoReviewData(type = 0)
            }

            data.title = contentJson?.optString("contentImageNo")
            data.url = contentJson?.optString("contentImageUrl")

            val target: ImageTarget = ImageTarget(data)
            // Glide loads each image asynchronously. The list is returned before any bitmap
            // arrives, and ImageTarget fills the bitmap in later; a failed load shows the default
            // thumbnail drawable.
            com.bumptech.glide.Glide.with(context).asBitmap().load(data.url)
                .error(DrawableIds.thum_default_new)
                .into(target)

            photoReviewList.add(data)
        }
        return photoReviewList
    }

    /**
     * Writes the bitmap Glide delivers into one PhotoReviewData item.
     */
    private class ImageTarget(private val item: PhotoReviewData) : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            setBitmap(resource, transition)
        }

        /**
         * Glide may reuse the resource after clearing it, so the item drops its reference here.
         */
        override fun onLoadCleared(drawable: Drawable?) {
            item.bitmap = null
        }

        /**
         * Keeps a mutable copy rather than Glide's own bitmap. A null config falls back to
         * ARGB_8888, and if copying fails the original bitmap is kept.
         */
        private fun setBitmap(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
            val copyBitmap = runCatching {
                bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
            }.getOrNull()
            item.bitmap = copyBitmap ?: bitmap
        }
    }

    /**
     * "mp4,mov" gives ["mp4","mov"]. Spaces are not trimmed, so "mp4, mov" yields " mov", and an
     * empty string yields a single empty entry.
     */
    fun splitExtensions(strExtensions: String): List<String?> {
        return runCatching { strExtensions.split(",").toList() }
            .onFailure { ReviewLogger.helper.requireError(TAG, it) }
            .getOrElse { "mp4,avi,mov,mpv,mpg,mpeg,m4v".split(",").toList() }

    }

    /**
     * Reads a UTF-8 file and parses the whole text as a JSON array. Any failure, including a
     * missing file or an object at the top level, is logged and returns null.
     */
    fun readJsonFile(filePath: String): JSONArray? {
        try {
            val fIn = FileInputStream(filePath)
            val myReader = BufferedReader(InputStreamReader(fIn, "UTF-8"), 8)

            val aDataRow = StringBuilder()
            while (true) {
                val line: String? = myReader.readLine()
                if (line != null) {
                    // trimIndent removes the line's leading whitespace and leaves a line break
                    // after it, which JSON parsing ignores.
                    aDataRow.append(
                        """
                            $line
                            
                            """.trimIndent()
                    )
                } else {
                    break
                }
            }

            fIn.close()
            return JSONArray(aDataRow.toString())
        } catch (e: Exception) {
            ReviewLogger.helper.requireError(TAG, e)
        }
        return null
    }

    /**
     * For editType, contNo and contMapNo, the first entry with that name is removed and a copy
     * with the new value is appended; names not present are not added. [editType=0, ordNo=7] with
     * editType "1" becomes [ordNo=7, editType=1]. The editable field is not recalculated here.
     */
    fun updateHiddenItems(editType: String, contNo: String, contMapNo: String) {
        val contentIndex: Int = hiddenItems.indexOfFirst { it?.name == "editType" }

        if (contentIndex >= 0) {
            val item: PhotoReviewJsonHiddenData? = hiddenItems.removeAt(contentIndex)
            hiddenItems.add(item?.copy(value = editType))
        }

        val contNoIndex: Int = hiddenItems.indexOfFirst { it?.name == "contNo" }

        if (contNoIndex >= 0) {
            val item: PhotoReviewJsonHiddenData? = hiddenItems.removeAt(contNoIndex)
            hiddenItems.add(item?.copy(value = contNo))
        }
        val contMapNoIndex: Int = hiddenItems.indexOfFirst { it?.name == "contMapNo" }

        if (contMapNoIndex >= 0) {
            val item: PhotoReviewJsonHiddenData? = hiddenItems.removeAt(contMapNoIndex)
            hiddenItems.add(item?.copy(value = contMapNo))
        }
    }

    fun downloadText(url: String?): String? {
        try {
            // Request with a 5-second connect timeout and a 30-second read timeout, instrumented
            // through Firebase Performance.
            val conn = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection
            conn.setConnectTimeout(5000)
            conn.setReadTimeout(30000)
            conn.setDoOutput(false)
            conn.setDoInput(true)
            // A 200 reply returns its body, any other status returns "", and an IOException
            // returns null.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                val `is` = conn.getInputStream()
                // The body is decoded as EUC-KR and read in 4096-character chunks until read
                // returns -1.
                val responseReader = InputStreamReader(`is`, "euc-kr")
                val sw = StringWriter()
                val size = 4096
                val data = CharArray(size)
                while (true) {
                    val count = responseReader.read(data)
                    if (count == -1) {
                        break
                    }
                    sw.write(data, 0, count)
                }
                val body = sw.toString()
                sw.close()
                responseReader.close()
                conn.disconnect()
                return body
            } else {
                return ""
            }
        } catch (ex: IOException) {
            ReviewLogger.helper.requireError(TAG, ex)
            return null
        }
    }

    /**
     * Returns defaultMsg when the index is out of range, including negative values, or when the
     * stored question is empty. With questions ["A", ""], index 1 gives defaultMsg.
     */
    @JvmStatic
    fun getQuestionOrDefault(index: Int, defaultMsg: String): String {
        return runCatching {
            val question = contentQuestions.getOrNull(index)
            question?.takeIf { it != "" } ?: defaultMsg
        }.onFailure {
            ReviewLogger.helper.requireError(TAG, it)
        }.getOrDefault(defaultMsg)
    }

    /**
     * Resets only the lists and the scalars listed below. URLs, texts, limits, memberNo and
     * editable keep their values until the next parse.
     */
    @JvmStatic
    fun clear() {
        satisfactionOptions.clear()
        evaluationAttributes.clear()
        titleSatisfactionMap.clear()
        hiddenItems.clear()
        downloadedStickers.clear()
        stickerNames.clear()
        contentQuestions.clear()

        stickerCount = 0
        productNo = ""
        productName = ""
        optionName = ""
        imageUrl = ""
        orderNo = ""
        memberName = ""
        exposeRewardPoint = false
        photoList = emptyList()
    }
}
