package com.renvadex.productDetail.cell.hero.overlay.message

import com.renvadex.productDetail.core.domain.model.ImageOverlayMessages
import com.renvadex.productDetail.core.ui.compose.util.ColorUtils2
import com.renvadex.productDetail.core.ui.compose.util.CountdownTextUtil

/**
 * Maps the [ImageOverlayMessages] domain model to [HeroMessageUiState].
 *
 * The background color falls back to [DEFAULT_BACKGROUND_COLOR] via [ColorUtils2.colorOrDefault].
 * Text blocks are converted to AnnotatedStrings via [CountdownTextUtil]. Returns null when there is
 * nothing to render.
 */
internal object HeroMessageStateMapper {
    /**
     * Semi-transparent so the hero image stays visible behind the badge.
     */
    private const val DEFAULT_BACKGROUND_COLOR = "#80000000" // 50% black
    private const val DEFAULT_TEXT_COLOR = "#FFFFFF"

    fun map(domain: ImageOverlayMessages?): HeroMessageUiState? {
        if (domain == null) return null

        val messages = CountdownTextUtil.buildAnnotatedStrings(domain.textBlocks, DEFAULT_TEXT_COLOR)
        // Null when no text block yields a string, so an empty background badge is never drawn.
        if (messages.isEmpty()) return null

        return HeroMessageUiState(
            backgroundColor = ColorUtils2.colorOrDefault(domain.backgroundColor, DEFAULT_BACKGROUND_COLOR),
            messages = messages,
        )
    }
}
