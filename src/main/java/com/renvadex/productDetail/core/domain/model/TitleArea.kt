package com.renvadex.productDetail.core.domain.model

/**
 * 타이틀 영역 데이터 모델
 */
data class TitleArea(val reviewTabCount: String?)
