/*
 * Turns hot-click and look-for JSON payloads into ad product cards.
 * parseAdIntegratedProductSections maps each entry of both "items" arrays through
 * toAdIntegratedProductItem, giving one position that runs across both sections. createLogMeta
 * puts that position into tracking logs built from the item's and its like's logData, after
 * replaceArea and wrapLogData. It also copies the ad display and click URL lists into their own
 * JSON. mergeAdIntegratedItems flattens both sections into one list.
 */
package com.renvadex.productDetail.cell.adintegrated

import com.renvadex.productDetail.core.common.ValueHolder
import com.renvadex.productDetail.core.domain.model.Like
import com.renvadex.productDetail.core.domain.model.ReviewStar
import com.renvadex.productDetail.core.ui.util.wrapLogData
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import org.json.JSONArray
import org.json.JSONObject
import unnamed.toIterable
import java.util.Objects

private const val AREA_RELATION_COMPARE: String = "relation_compare"

/**
 * The impression and click logs come from the same wrapped logData and differ only in the true
 * flag given to the impression log. replaceArea edits the logData objects inside the source JSON
 * in place.
 */
private fun createLogMeta(json: JSONObject, position: Int, likeJson: JSONObject?): AdIntegratedProductItem.LogMeta {
    val impressionJson = json.optJSONObject("logData")
        ?.let(::replaceArea)
        ?.let { wrapLogData(it) }
    val likeLogJson = likeJson
        ?.optJSONObject("logData")
        ?.let(::replaceArea)
        ?.let { wrapLogData(it) }

    return AdIntegratedProductItem.LogMeta(
        impressionLog20 = impressionJson?.let { TrackingLog(it, true).apply { putPosition(position, this) } },
        clickLog20 = impressionJson?.let { TrackingLog(it).apply { putPosition(position, this) } },
        likeClickLog20 = likeLogJson?.let { TrackingLog(it).apply { putPosition(position, this) } },
        adTrackingJson = extractAdTrackingUrls(json)
    )
}

/**
 * L1 is fixed at 1 and L2 is one-based, so position 0 gives L2 = 1 and position 4 gives 5.
 */
private fun putPosition(position: Int, log: TrackingLog) {
    log.putIntField(Log20BodyField.POSITION_L1, 1)
    log.putIntField(Log20BodyField.POSITION_L2, position + 1)
}

private fun extractAdTrackingUrls(json: JSONObject): JSONObject? {
    val adDispTrcUrlList = json.optJSONArray("adDispTrcUrlList")
    val adClickTrcUrlList = json.optJSONArray("adClickTrcUrlList")
    // Null only when both lists are absent; otherwise the result holds just the lists that exist.
    if (adDispTrcUrlList == null && adClickTrcUrlList == null) {
        return null
    }

    return JSONObject().apply {
        adDispTrcUrlList?.let { put("adDispTrcUrlList", it) }
        adClickTrcUrlList?.let { put("adClickTrcUrlList", it) }
    }
}

/**
 * Hot-click items come first, then look-for items, with positions already running across both.
 */
fun mergeAdIntegratedItems(
    hotClickData: JSONObject?,
    lookForData: JSONObject?,
) = parseAdIntegratedProductSections(hotClickData, lookForData).allItems

fun parseAdIntegratedProductSections(
    hotClickData: JSONObject?,
    lookForData: JSONObject?,
): AdIntegratedProductSections {
    // A missing section or items array gives an empty list. Every array entry must be a
    // JSONObject, or the cast throws.
    val hotClickItems = hotClickData
        ?.optJSONArray("items")
        ?.toIterable()
        ?.mapIndexed { index, item -> (item as JSONObject).toAdIntegratedProductItem(index) }
        .orEmpty()
    // Positions of the look-for items continue after the hot-click items
    val lookForItems = lookForData
        ?.optJSONArray("items")
        ?.toIterable()
        ?.mapIndexed { index, item -> (item as JSONObject).toAdIntegratedProductItem(index + hotClickItems.size) }
        .orEmpty()
    return AdIntegratedProductSections(
        hotClickItems = hotClickItems,
        lookForItems = lookForItems,
    )
}

// Overwrites an existing "area" value so the logs are reported under the compare area
private fun replaceArea(json: JSONObject) = json.apply {
    if (this.has("area")) {
        put("area", AREA_RELATION_COMPARE)
    }
}

/**
 * Example: discountRate 15 gives "15%", while 0 or below gives "". A missing or empty unitTxt
 * falls back to "원", and optPrcText is appended after the unit. priceText takes finalDscPrc, and
 * the title falls back to prdNm when "title" is absent.
 */
private fun JSONObject.toAdIntegratedProductItem(position: Int): AdIntegratedProductItem {
    val unitText = optString("unitTxt", "원").ifEmpty { "원" }
    val priceText = optString("optPrcText")
    val likeJson = optJSONObject("like")
    val discountRate = optInt("discountRate")
    return AdIntegratedProductItem(
        productNo = optString("prdNo"),
        imageUrl = optString("imgUrl"),
        titleText = optString("title", optString("prdNm")),
        discountText = if (discountRate > 0) "${discountRate}%" else "",
        priceText = optString("finalDscPrc"),
        priceUnitText = "$unitText$priceText",
        reviewStar = toReviewStar(),
        linkUrl = optString("linkUrl"),
        like = likeJson?.toLike(),
        delivery = optJSONObject("delivery")?.let(::ValueHolder),
        logMeta = ValueHolder(createLogMeta(this, position, likeJson))
    )
}

/**
 * optString returns an empty string for a missing key, so a like object without some keys still
 * maps, with empty fields.
 */
private fun JSONObject.toLike() = Like(
    likeYn = Objects.requireNonNull(optString("likeYn")),
    likeCnt = Objects.requireNonNull(optString("likeCnt")),
    likeUrl = Objects.requireNonNull(optString("likeUrl")),
    deleteLikeUrl = Objects.requireNonNull(optString("deleteLikeUrl")),
)

/**
 * The review star is dropped, giving null, when isValid rejects it. A missing satisfyRank reads as
 * NaN.
 */
private fun JSONObject.toReviewStar() = ReviewStar(
    satisfyRank = optDouble("satisfyRank"),
    reviewCount = Objects.requireNonNull(optString("reviewCount"))
).takeIf { it.isValid() }
