package co.vellezo.offerwall.data

/** 연령 범위 필터링을 위한 모델 */
data class AgeFilter(
    /** 필터링 시작 연령 */
    var from: Int = Int.MIN_VALUE,
    /** 필터링 끝 연령 */
    var to: Int = Int.MAX_VALUE,
)
