package com.renvadex.productDetail.cell.hero

/**
 * HERO 카드 비율 스타일.
 */
enum class HeroCardStyle {
    /** 정사각 1:1 카드 */
    Square,

    /** 3:4 포트레이트 카드 (OOTD 등) */
    Portrait3x4,
}
