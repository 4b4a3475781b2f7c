package com.renvadex.productDetail.core.domain.model

/**
 * 옵션 리스트 펼침 정보
 */
data class ExpandInfo(
    val addProductGroupNo: Long = -1,
    val isExpand: Boolean = false
)
