package com.renvadex.productDetail.feature.rollingbanner

/**
 * 딜 남은 시간을 롤링 배너 표시용 문자열로 변환한다.
 */
internal object RollingBannerTimeFormatter {
    /**
     * 남은 밀리초를 일 라벨과 "HH:mm:ss" 라벨로 나눈다.
     * 하루를 넘게 남았을 때만 "N일" 라벨을 채운다.
     */
    data class TimerParts(val dayLabel: String?, val timeLabel: String)

    fun formatRemaining(remainingMs: Long): TimerParts = when {
        remainingMs <= 0L -> TimerParts(dayLabel = null, timeLabel = "종료")
        else -> {
            // Sub-second remainders are dropped, so 1 to 999 ms shows "00:00:00" rather than "종료".
            // For example, 90,061,000 ms is 90,061 s, which gives "1일" and "01:01:01".
            val totalSeconds = (remainingMs / 1000L).toInt()
            val day = totalSeconds / (24 * 60 * 60)
            val hour = (totalSeconds % (24 * 60 * 60)) / (60 * 60)
            val minute = (totalSeconds % (60 * 60)) / 60
            val second = totalSeconds % 60
            val timeLabel = String.format("%02d:%02d:%02d", hour, minute, second)
            // Exactly 86,400 s is not over a day, so it shows "00:00:00" with no day label.
            if (totalSeconds > 24 * 60 * 60) {
                TimerParts(dayLabel = "${day}일", timeLabel = timeLabel)
            } else {
                TimerParts(dayLabel = null, timeLabel = timeLabel)
            }
        }
    }
}
