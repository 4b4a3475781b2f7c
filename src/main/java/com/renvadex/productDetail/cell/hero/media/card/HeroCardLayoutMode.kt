package com.renvadex.productDetail.cell.hero.media.card

// 카드 레이아웃 배치 모드 (카드 수/폭에 따라 결정)
enum class HeroCardLayoutMode {
    Single,    // 단일 카드
    Static,    // 모두 최대 폭에 들어맞음
    /**
     * Used for two or more cards when the max-size row is wider than the screen.
     */
    Peek       // 넘침 — 다음 카드 일부 노출
}
