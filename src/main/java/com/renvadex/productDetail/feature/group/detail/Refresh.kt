package com.renvadex.productDetail.feature.group.detail

/**
 * 새로고침 요청 정보.
 *
 * @property count 갯수, 기본값은 0.
 * @property params 비교에 사용되는 전체 params, 기본값은 빈 문자열.
 */
data class Refresh(val count: Int = 0, val params: String = "")
