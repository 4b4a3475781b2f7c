package com.renvadex.productDetail.cell.hero

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Hero 이벤트를 하위 컴포넌트로 전달하는 CompositionLocal.
 * 기본값은 no-op이라 Hero 밖에서 참조해도 크래시 없음.
 */
val LocalHeroEvent: ProvidableCompositionLocal<(HeroEvent) -> Unit> =
    staticCompositionLocalOf<(HeroEvent) -> Unit> { {} }
