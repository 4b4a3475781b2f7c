/*
 * Status codes, each holding a fixed message string that is readable only through getMessage.
 */
package com.renvadex.game.model

enum class OpenDealStatus(private val message: String) {
    OK(""),
    UNSATISFIED_MEMBER_TYPE("개인회원만 참여 가능합니다."),
    ALREADY_APPLIED_TODAY("이미 참여한 미션입니다.\n내일 다시 참여해주세요!"),
    INTERNAL_SERVER_ERROR("오류가 발생했습니다. 다시 시도해주세요");

    fun getMessage(): String = this.message
}
