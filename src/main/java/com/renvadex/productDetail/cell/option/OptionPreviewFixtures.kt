/*
 * Builds sample OptionCardUiState and OptionRowUiState values for Compose previews. Every row
 * helper builds its cards through card(), which fills in price, image and key defaults. It then
 * wraps them in an OptionRowUiState whose optionIndex comes from the caller and whose name,
 * currentName and selectedIndex are fixed literals. The two deal flag helpers share one palette:
 * labelDealFlag copies timerDealFlag and changes only the timer fields and the label. The object
 * holds no mutable state, only one constant.
 */
package com.renvadex.productDetail.cell.option

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import com.renvadex.productDetail.core.ui.compose.theme.ProductDetailColors

/** Sample option cards and rows for Compose previews. */
object OptionPreviewFixtures {
    /**
     * One image address shared by every image card, so image previews differ only in title, flag
     * and state.
     */
    private const val PREVIEW_IMAGE = "https://cdn.shop.example/preview/option.jpg"

    /**
     * Builds one card state. itemKey is "preview:" followed by the title, so two cards with the
     * same title in one row get the same key. ImageInfo is created only when withImage is true, so
     * a dealFlag passed with withImage = false is dropped. priceText and discountPriceText default
     * to non-null strings, so a caller that wants no price lines must pass null for both.
     * stockTextColor is always alertRed, whatever stockText holds.
     */
    fun card(
        titleText: String = "CJ 제일제당 비비고 왕교자 1.05KGx4개",
        withImage: Boolean = true,
        dealFlag: OptionDealFlagUiState? = null,
        selected: Boolean = false,
        disabled: Boolean = false,
        clickable: Boolean = true,
        priceText: String? = "48,270원",
        discountPriceText: String? = "19% 38,660원",
        maxDiscountPriceText: String? = null,
        pricePerUnitText: AnnotatedString? = null,
        stockText: String? = null,
        deliveryText: AnnotatedString? = null,
    ): OptionCardUiState =
        OptionCardUiState(
            itemKey = "preview:$titleText",
            image = if (withImage) OptionCardUiState.ImageInfo(PREVIEW_IMAGE, dealFlag) else null,
            titleText = titleText,
            selected = selected,
            disabled = disabled,
            clickable = clickable,
            priceText = priceText,
            discountPriceText = discountPriceText,
            maxDiscountPriceText = maxDiscountPriceText,
            pricePerUnitText = pricePerUnitText,
            stockText = stockText,
            stockTextColor = ProductDetailColors.alertRed,
            deliveryText = deliveryText,
        )

    /** Timer deal flag used on image cards. */
    fun timerDealFlag(): OptionDealFlagUiState =
        OptionDealFlagUiState(
            gradientStartColor = Color(0xFF780EFF),
            gradientEndColor = Color(0xFF2C59FF),
            textColor = Color.White,
            isTimer = true,
            endTime = "20260803235959",
            labelText = "타임딜",
        )

    /** Non-timer label variant of [timerDealFlag]. */
    fun labelDealFlag(): OptionDealFlagUiState =
        timerDealFlag().copy(
            isTimer = false,
            endTime = "",
            labelText = "쇼킹딜",
        )

    /** Title-only cards, color-chip style. */
    fun titleOnlyCardsRow(optionIndex: Int = 0): OptionRowUiState {
        // Each card passes explicit nulls for both prices and turns the image off, so only the
        // titles render, as in a color-chip row.
        val cards =
            listOf(
                card("블랙", withImage = false, priceText = null, discountPriceText = null),
                card("화이트", withImage = false, selected = true, priceText = null, discountPriceText = null),
                // Long title for wrap-growth verification.
                card(
                    "CJ 제일제당 비비고 왕교 1.05KGx4개 상품명은 4줄까지 노출",
                    withImage = false,
                    priceText = null,
                    discountPriceText = null,
                ),
            )
        // currentName is set on its own. card() does not tie it to the card whose selected
        // flag is true.
        return OptionRowUiState(
            optionIndex = optionIndex,
            optionName = "색상",
            currentName = "화이트",
            items = cards,
            selectedIndex = 1,
        )
    }

    /** Title-only cards with short and long titles side by side. */
    fun shortTitleCardsRow(optionIndex: Int = 0): OptionRowUiState {
        // Titles range from one letter to a long phrase with parentheses, so the row shows how
        // card width reacts to title length when there is no image.
        val cards =
            listOf(
                card("S", withImage = false, priceText = null, discountPriceText = null),
                card("M", withImage = false, selected = true, priceText = null, discountPriceText = null),
                card("XXL", withImage = false, priceText = null, discountPriceText = null),
                card("프리사이즈 (권장 95~105)", withImage = false, priceText = null, discountPriceText = null),
            )
        // Here currentName matches the title of the card at index 1, the one built with selected =
        // true, so the header text and the highlighted card agree.
        return OptionRowUiState(
            optionIndex = optionIndex,
            optionName = "사이즈",
            currentName = "M",
            items = cards,
            selectedIndex = 1,
        )
    }

    /** Text-only cards in normal, selected and disabled states. */
    fun textCardsRow(optionIndex: Int = 0): OptionRowUiState {
        // The three cards cover normal, selected and disabled states. Only the first sets
        // pricePerUnitText. The disabled one is also non-clickable, and all three keep the default
        // discountPriceText next to maxDiscountPriceText.
        val cards =
            listOf(
                card(
                    titleText = "CJ 제일제당 비비고 왕교자",
                    withImage = false,
                    priceText = "48,270원",
                    maxDiscountPriceText = "6% 37,500원",
                    pricePerUnitText = AnnotatedString("(100g당 578원/최저가)"),
                    stockText = "매진임박 2개",
                ),
                card(
                    titleText = "비비고 왕교자",
                    withImage = false,
                    clickable = true,
                    selected = true,
                    priceText = "48,270원",
                    maxDiscountPriceText = "6% 37,500원",
                ),
                card(
                    titleText = "비비고 물만두",
                    withImage = false,
                    clickable = false,
                    disabled = true,
                    priceText = "48,270원",
                    maxDiscountPriceText = "6% 37,500원",
                    stockText = "일시품절",
                ),
            )
        // currentName is shorter than the selected card's title; the row state takes it as given
        // and does not derive it from the items.
        return OptionRowUiState(
            optionIndex = optionIndex,
            optionName = "용량",
            currentName = "왕교자",
            items = cards,
            selectedIndex = 1,
        )
    }

    /** Image cards, the first one with a timer deal flag. */
    fun imageCardsRow(optionIndex: Int = 0): OptionRowUiState {
        // The last two cards rely on the withImage and price defaults. The fourth is disabled, so
        // OptionImageCard draws its image at 0.3 alpha and its title in the disabled color. Only
        // the first card carries a deal flag.
        val mixedCards =
            listOf(
                // Timer deal flag card.
                card(
                    withImage = true,
                    dealFlag = timerDealFlag(),
                    selected = false,
                    disabled = false,
                    maxDiscountPriceText = "24% 36,200원",
                    pricePerUnitText =
                        AnnotatedString("(100g당 627원/최저가)"),
                    stockText =
                        "매진임박 2개",
                ),
                // Long title growing to 4 lines.
                card(
                    titleText = "일이삼사오육칠팔구십일이삼사오육칠팔구십일이삼사오육칠팔구십",
                    withImage = true,
                    selected = true,
                    maxDiscountPriceText = "24% 36,200원",
                ),
                card(
                    titleText = "CJ 제일제당 비비고 왕교자",
                    disabled = false,
                ),
                // Out-of-stock card.
                card(
                    titleText = "CJ 제일제당 비비고 통으로 썰은 새우 370Gx2개",
                    disabled = true,
                    clickable = false,
                    selected = false,
                    stockText = "일시품절",
                ),
            )
        // selectedIndex 1 points to the long-title card, the only card here built with selected =
        // true.
        return OptionRowUiState(
            optionIndex = optionIndex,
            optionName = "종류",
            currentName = "왕교자 1.05KGx4개",
            items = mixedCards,
            selectedIndex = 1,
        )
    }

    /** Row of disabled cards. */
    fun disabledCardsRow(optionIndex: Int = 0): OptionRowUiState {
        // All three cards are disabled, but the third keeps the default clickable = true and is
        // selected. This shows a selected card that stays in the disabled style.
        val cards =
            listOf(
                card(
                    titleText = "비비고 왕교자",
                    disabled = true,
                    clickable = false,
                ),
                card(
                    titleText = "비비고 물만두",
                    disabled = true,
                    clickable = false,
                    stockText = "일시품절",
                ),
                card(
                    titleText = "비비고 새우만두",
                    disabled = true,
                    selected = true,
                ),
            )
        // This is the only fixture row built with selectedIndex 2.
        return OptionRowUiState(
            optionIndex = optionIndex,
            optionName = "종류",
            currentName = "새우만두",
            items = cards,
            selectedIndex = 2,
        )
    }
}
