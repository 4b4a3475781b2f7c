/*
 * Helpers that check for query keys in URL strings and layer a ProductVariations override onto an
 * AppDetail.
 */
@file:JvmName("ProductDetailUtilsKt")

package com.renvadex.productDetail.core.domain.model

import java.net.URI

fun String?.hasQueryParam(key: String?) = hasQueryKey(key)

// 주문 정보의 구매 수량을 반환합니다.
// @return 0보다 큰 구매 수량, 주문 정보가 없거나 0 이하인 경우 null
fun AppDetail.getPositiveQuantity() = orderInfo?.stockNo?.takeIf { it > 0 }

fun String?.hasQueryKey(key: String?): Boolean = runCatching {
    URI(this?.takeIf { it.isNotEmpty() } ?: return false).rawQuery?.split('&')?.any { param ->
        param.substringBefore('=') == key
    } ?: false
}.getOrDefault(false)

/**
 * Non-null override fields win and the rest keep their current values, so a null override yields
 * an equal copy.
 */
fun AppDetail.applyOverride(detailOverride: ProductVariations?) = copy(
    optionInfo = detailOverride?.optionInfo ?: optionInfo,
    price = detailOverride?.price ?: price,
    maxDiscountPriceInfo = detailOverride?.maxDiscountPriceInfo ?: maxDiscountPriceInfo,
    orderInfo = detailOverride?.orderInfo ?: orderInfo,
    optDrawerYn = detailOverride?.optDrawerYn ?: optDrawerYn,
    disabledFlag = detailOverride?.disabledFlag ?: disabledFlag,
    descriptionUrl = detailOverride?.descriptionUrl ?: descriptionUrl,
    images = detailOverride?.images ?: images,
    focusedImageIndex = detailOverride?.focusedImageIndex ?: focusedImageIndex,
)
