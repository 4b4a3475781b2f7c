/*
 * Renders the price and availability column of an option card from OptionCardUiState. Each text
 * slot appears only when its string is non-null and non-empty. The slots stack in a fixed order:
 * struck-through original price, discount price, max discount price, per-unit price, stock, then
 * delivery. Every line is single-line and clipped. The disabled flag greys only the first three
 * price lines.
 */
package com.renvadex.productDetail.cell.option

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.em
import com.renvadex.cell.compose.component.util.toTextUnit
import com.renvadex.productDetail.core.ui.compose.testtag.TestTags
import com.renvadex.productDetail.core.ui.compose.theme.ProductDetailColors

@Composable
internal fun OptionCardBody(
    state: OptionCardUiState,
    modifier: Modifier = Modifier,
) {
    // The price test tag is keyed by state.itemKey, so UI tests can find each card's price block
    // on its own.
    Column(modifier.testTag(TestTags.INSTANCE.priceTag(state.itemKey))) {
        // 원가. 취소선으로 표시.
        state.priceText?.takeIf { it.isNotEmpty() }?.let { priceText ->
            Text(
                text = priceText,
                color = if (state.disabled) OptionCardDisabledTextColor else ProductDetailColors.gray700,
                fontSize = OptionCardFontSize.Price.toTextUnit(),
                textDecoration = TextDecoration.LineThrough,
                maxLines = 1,
                overflow = TextOverflow.Clip,
            )
        }
        // 할인가.
        state.discountPriceText?.takeIf { it.isNotEmpty() }?.let { discountText ->
            Text(
                text = discountText,
                color = if (state.disabled) OptionCardDisabledTextColor else ProductDetailColors.gray900,
                fontSize = OptionCardFontSize.DiscountPrice.toTextUnit(),
                maxLines = 1,
                overflow = TextOverflow.Clip,
            )
        }
        // 최대 할인가. 할인가 아래 표시.
        state.maxDiscountPriceText?.takeIf { it.isNotEmpty() }?.let { maxViaText ->
            Text(
                text = maxViaText,
                color = if (state.disabled) OptionCardDisabledTextColor else ProductDetailColors.gray500,
                fontSize = OptionCardFontSize.DiscountPrice.toTextUnit(),
                maxLines = 1,
                overflow = TextOverflow.Clip,
            )
        }
        // 개수 단위 가격. 위 가격 슬롯 끝나고 slotGap만큼 떨어짐.
        state.pricePerUnitText?.takeIf { it.isNotEmpty() }?.let { ppu ->
            Spacer(Modifier.height(OptionCardDimens.SlotGap))
            // The per-unit price keeps the default text color even when the card is disabled, and
            // uses the tighter letter spacing.
            Text(
                text = ppu,
                fontSize = OptionCardFontSize.PricePerUnit.toTextUnit(),
                maxLines = 1,
                overflow = TextOverflow.Clip,
                letterSpacing = NarrowLetterSpacing,
            )
        }
        // 재고
        state.stockText?.takeIf { it.isNotEmpty() }?.let { stock ->
            Spacer(Modifier.height(OptionCardDimens.SlotGap))
            // The stock color comes straight from state.stockTextColor, with no disabled override.
            Text(
                text = stock,
                color = state.stockTextColor,
                fontSize = OptionCardFontSize.Stock.toTextUnit(),
                maxLines = 1,
                overflow = TextOverflow.Clip,
            )
        }
        // 배송. 재고 텍스트가 없을 때만 앞에 간격 추가.
        state.deliveryText?.takeIf { it.isNotEmpty() }?.let { delivery ->
            if (state.stockText.isNullOrEmpty()) {
                // Stock and delivery share one gap. When stock shows, its spacer already separates
                // the group from the prices, so delivery sits right under it. With no stock,
                // delivery adds the gap itself.
                Spacer(Modifier.height(OptionCardDimens.SlotGap))
            }
            Text(
                text = delivery,
                fontSize = OptionCardFontSize.Delivery.toTextUnit(),
                maxLines = 1,
                overflow = TextOverflow.Clip,
                letterSpacing = NarrowLetterSpacing,
            )
        }
    }
}

/**
 * Minus 0.05 em tightens each character by five percent of the font size. For example, at 12sp
 * that is 0.6sp less per character.
 */
private val NarrowLetterSpacing = (-0.05).em
