/*
 * Turns the cart result state into the UI state shown after adding to cart: a header with its own
 * impression and click logs, plus up to two recommendation sections, with the store bundle section
 * first and the default list after it. Each recommended item becomes a CartRecommendationItem
 * whose LogMeta holds four TrackingLogs built by createTrackers, each stamped through setPositions
 * with the section index and the item index. toCartResult assigns the section indexes, so the
 * default section's logged position depends on whether a bundle section exists.
 */
package com.renvadex.productDetail.feature.cartresult.cartrecommendation.model

import com.renvadex.productDetail.core.common.ValueHolder
import com.renvadex.productDetail.core.domain.model.CartRecommendation
import com.renvadex.productDetail.core.domain.model.ReviewStar
import com.renvadex.productDetail.core.ui.util.SpannedTextKt
import com.renvadex.productDetail.core.ui.util.wrapLogData
import com.renvadex.productDetail.feature.cartresult.CartResultState
import com.renvadex.productDetail.feature.cartresult.CartResultUiState
import com.renvadex.productDetail.feature.cartresult.ui.CartResultHeader
import com.renvadex.tracker.Log20BodyField.CHECK_VALUE
import com.renvadex.tracker.Log20BodyField.CONTENT_NO
import com.renvadex.tracker.Log20BodyField.CONTENT_TYPE
import com.renvadex.tracker.Log20BodyField.LAST_DISCOUNT_PRICE
import com.renvadex.tracker.Log20BodyField.POSITION_L1
import com.renvadex.tracker.Log20BodyField.POSITION_L2
import com.renvadex.tracker.Log20BodyField.SEND_IMPRESSION
import com.renvadex.tracker.TrackingLog

/**
 * Builds the impression, click, like-click and cart-click logs for one item; position1 is the
 * section index and position2 the item's index within that section, both zero-based.
 */
fun createTrackers(
    item: CartRecommendation.Recommendation.Item,
    type: RecommendationType,
    position1: Int,
    position2: Int
): CartRecommendationItem.LogMeta {
    // The impression and plain click logs start from the item's own log data. Because let is
    // called without a safe call, it runs on a null result too, so a missing logData hands null to
    // TrackingLog. Only the impression log passes the true flag.
    val impressionLog =
        item.logData?.wrapLogData().let { TrackingLog(it, true) }.apply {
            setPositions(
                position1,
                position2,
                this
            )
        }
    val clickLog = item.logData?.wrapLogData()
        .let { TrackingLog(it) }.apply { setPositions(position1, position2, this) }
    // Like and cart clicks use an event name built from the recommendation type's logArea, so the
    // two section types log under different areas.
    val likeClickLog =
        TrackingLog("click.${type.logArea}.like").apply { setPositions(position1, position2, this) }
            .apply {
                putStringField(
                    CONTENT_TYPE,
                    "PRODUCT"
                )
                putLongField(CONTENT_NO, item.productNo)
                // Commas are stripped from the displayed price, so "12,900" is logged as "12900".
                putStringField(
                    LAST_DISCOUNT_PRICE,
                    item.price.replace(",", "")
                )
                putStringField(SEND_IMPRESSION, "N")
                // Logs the state the click moves to: an item already liked logs "off", and an
                // unliked one logs "on".
                putStringField(CHECK_VALUE, if (item.isLike) "off" else "on")
            }
    val cartClickLog =
        TrackingLog("click.${type.logArea}.cart").apply {
            setPositions(
                position1,
                position2,
                this
            )
        }
            .apply {
                putStringField(
                    CONTENT_TYPE,
                    "PRODUCT"
                )
                putLongField(CONTENT_NO, item.productNo)
                putStringField(
                    LAST_DISCOUNT_PRICE,
                    item.price.replace(",", "")
                )
                putStringField(SEND_IMPRESSION, "N")
            }
    return CartRecommendationItem.LogMeta(
        impressionLog20 = impressionLog,
        clickLog20 = clickLog,
        likeClickLog20 = likeClickLog,
        cartClickLog20 = cartClickLog
    )
}

/**
 * Logged positions are one-based, so section index 1 and item index 2 are stored as 2 and 3.
 */
fun setPositions(position1: Int, position2: Int, log: TrackingLog) {
    log.putIntField(POSITION_L1, position1 + 1)
    log.putIntField(POSITION_L2, position2 + 1)
}

fun CartRecommendation.Recommendation.toSection(
    index: Int,
    type: RecommendationType
): CartRecommendationSection {
    val productsTitle = this.titleText
    val productsSubtitle = subtitleText?.let { SpannedTextKt.toSpannedText(it, "#000000") }
    // The mapIndexed index i is the item's position in this section. Discount text appears only
    // when discountRate's integer value is above zero, so 15 gives "15%"; zero, a negative value
    // or null gives an empty string.
    val products = items.mapIndexed { i, item ->
        val discountPercent =
            item.discountRate?.takeIf { it.toInt() > 0 }
                ?.let { (it.toInt()).toString() + "%" } ?: ""
        // The section index goes in as position1 and i as position2.
        val trackers = createTrackers(item, type, index, i)
        CartRecommendationItem(
            stockNo = item.stockNo,
            productNo = item.productNo,
            productImageUrl = item.imageUrl,
            titleText = item.title,
            discountText = discountPercent,
            priceText = item.price,
            priceUnitText = item.priceUnit,
            reviewStar = ReviewStar(item.reviewRating, item.reviewCount),
            linkUrl = item.linkUrl,
            buttonType = item.buttonType,
            isLike = item.isLike,
            likeUrl = item.likeUrl,
            unlikeUrl = item.unlikeUrl,
            logMeta = ValueHolder(trackers)
        )
    }
    return CartRecommendationSection(productsTitle, productsSubtitle, products)
}

internal fun CartResultState.toCartResult(): CartResultUiState {
    val cartRecommendation = this.cartRecommendation
    // The store bundle section, when present, always takes section index 0.
    val bundleSection = cartRecommendation?.storeBundleRecommendation?.toSection(0, RecommendationType.STORE_BUNDLE)
    // The default section comes after it, with index 1 when a bundle section exists and 0
    // otherwise, so its logged POSITION_L1 is 2 or 1.
    val productsSection = cartRecommendation?.recommendation?.toSection(bundleSection?.let { 1 } ?: 0, RecommendationType.DEFAULT)

    // Header logs carry only the event name and SEND_IMPRESSION set to "Y", while item like and
    // cart click logs set it to "N".
    val clickLog = TrackingLog("click.buy_box_cart.cart_go", SEND_IMPRESSION, "Y")
    val impressionLog = TrackingLog("impression.buy_box_cart.cart_go", SEND_IMPRESSION, "Y")
    val logMeta = CartResultHeader.LogMeta(impressionLog, clickLog)
    // The title falls back to the add-to-cart result's title when there is no recommendation or
    // its title is null. The subtitle and go-to-cart text fall back to empty strings.
    val header =
        CartResultHeader(
            productImageUrl = this.addToCartResult.productImageUrl,
            titleText = cartRecommendation?.titleText ?: this.addToCartResult.titleText,
            subtitleText = this.addToCartResult.subtitleText ?: "",
            goCartText = cartRecommendation?.goCartText ?: "",
            logMeta = ValueHolder(logMeta)
        )

    return CartResultUiState(
        isLoading = isLoading,
        header = header,
        recommendationSection = productsSection,
        storeBundleSection = bundleSection
    )
}
