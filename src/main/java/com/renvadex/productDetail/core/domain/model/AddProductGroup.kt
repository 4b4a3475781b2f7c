package com.renvadex.productDetail.core.domain.model

/**
 * items is nullable, so a group may carry no item list at all.
 */
data class AddProductGroup(
    val groupNo: Long, // 상품 옵션 아이템 그룹 번호
    val groupName: String, // 상품 옵션 아이템 그룹명
    val items: List<ProductGroupItem>? // 상품 옵션 아이템 그룹의 상세 상품 정보 리스트
) {
    data class ProductGroupItem(
        val name: String, // 상품명
        val productNo: Long, // 상품번호
        val mainProductNo: Long,
        val productComponentNo: Long,
        val price: Long, // 옵션 추가 금액
        val priceUnit: String, // 옵션 추가 금액 단위
        val stockNo: Long
    )
}
