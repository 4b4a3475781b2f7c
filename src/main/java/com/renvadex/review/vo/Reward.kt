package com.renvadex.review.vo

// 포인트 정보
data class Reward(
    val type: RewardType,                   // 리뷰 유형(텍스트 리뷰 / 사진/동영상 리뷰)
    val point: Int,                         // 포인트
    val achievementCondition: Int? = null,  // 베스트 달성 조건
    val isAchieved: Boolean = false         // 베스트 달성 여부
)
