package com.renvadex.productDetail.cell.selectableoption

/**
 * SelectableOptionCell 이 UI 로부터 통보받는 이벤트.
 *
 * - [Exposed]: 셀이 화면에 노출됨 → SelectableOptionEventHandler 가 IMPRESSION 로그 기록.
 * - [Clicked]: 셀 클릭 → SelectableOptionEventHandler 가 클릭 로그 기록 + OpenSelectableOptionDrawer effect 발행.
 */
sealed interface SelectableOptionEvent {
    /**
     * Neither event carries data; the handler reads the option from the repository when it handles
     * the event.
     */
    data object Exposed : SelectableOptionEvent
    data object Clicked : SelectableOptionEvent
}
