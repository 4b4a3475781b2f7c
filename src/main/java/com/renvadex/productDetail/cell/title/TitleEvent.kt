package com.renvadex.productDetail.cell.title

/**
 * Events raised by the title section and handled by TitleEventHandler.
 */
sealed interface TitleEvent {

    /** 타이틀 섹션이 화면에 노출됨 */
    data object Exposed : TitleEvent

    /** 브랜드 영역 클릭 */
    data object BrandClicked : TitleEvent

    /** 리뷰 평점 영역 클릭 */
    data object ReviewRatingClicked : TitleEvent
}
