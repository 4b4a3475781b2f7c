/*
 * Pairs each tooltip with its fixed display text and a flag for whether it hides by itself.
 */
package com.renvadex.game.model

enum class TooltipType(val text: String, val autoHide: Boolean) {
    DEFAULT_DRAGGABLE_TEXT("위 아래로 위치 변경이 가능해요", true),
    OPEN_DEAL_MISSION_CONSTRAINT_PRODUCT("상품을 보고와도 시간이 줄어요", true),
    OPEN_DEAL_TIMER_ALMOST_UP("얼마 안남았어요", true),
    OPEN_DEAL_SCROLL_TO_REDUCE_TIME("스크롤해야 시간이 줄어요", true),
    /**
     * The only entry with autoHide set to false.
     */
    OPEN_DEAL_CLICK_FOR_POINTS("상품을 클릭하고 포인트 받아요", false),
    OPEN_DEAL_REWARD_SUCCESS("P를 받았어요", true)
}
