package com.renvadex.game.util

/**
 * 로그 수집 설정을 위한 데이터 클래스
 *
 * @param actionId 로그 수집에 사용할 액션 ID
 */
data class Log20Config(
    val actionId: String
) {
    /**
     * Insertion order is kept and keys are not merged, so adding the same key twice stores two
     * entries.
     */
    val entries: MutableList<Pair<String, Any>> = ArrayList()

    /**
     * 문자열 파라미터 추가
     *
     * @param key 파라미터 키
     * @param value 파라미터 값
     */
    fun addStringParam(key: String, value: String) {
        entries.add(key to value)
    }

    /**
     * 정수 파라미터 추가
     *
     * @param key 파라미터 키
     * @param value 파라미터 값
     */
    fun addIntParam(key: String, value: Int) {
        entries.add(key to value)
    }

}
