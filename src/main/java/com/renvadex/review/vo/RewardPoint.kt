package com.renvadex.review.vo

// 리뷰 포인트 정보
data class RewardPoint(
    val text: Reward,              // 텍스트 리뷰
    val image: Reward,             // 사진/동영상 리뷰
    val video: Reward,             // 동영상 리뷰
    val firstPoint: Int,
    val isAvailable: Boolean
) {
    // 모든 리뷰 유형의 총 포인트
    val totalPoints: Int
        get() = (sequenceOf(text, image, video))
            .sumOf { it.point }

    // 지급 받은 총 포인트
    val achievedPoints: Int
        get() = (listOfNotNull(text, image, video))
            .filter { it.isAchieved }
            .sumOf { it.point }

    /**
     * True when available and the three rewards sum above zero, whether or not achieved; 0+0+50
     * gives true.
     */
    fun hasAchievedPoints(): Boolean =
        isAvailable && totalPoints > 0
}
