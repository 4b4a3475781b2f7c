/*
 * Renders a product's price cell from a PriceUiState and reports every user action as a PriceEvent
 * through one onEvent callback. PriceContent is the entry point: a disabled state shows a single
 * message and stops. Otherwise it stacks the lowest-price header, then the main price and
 * max-discount rows beside an optional coupon area, then the unit price and an extra discount
 * note. A detail expansion follows only when maxDiscountExpanded is true and the max discount is
 * Loaded. Expansion is read from state and changed only by sending MaxDiscountExpansionToggled, so
 * the composables hold no UI state apart from the tooltip's fade alpha.
 */
package com.renvadex.productDetail.cell.price

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import com.renvadex.cell.compose.component.util.toTextUnit
import com.renvadex.productDetail.core.domain.model.ProductData
import com.renvadex.productDetail.core.ui.compose.theme.ProductDetailColors
import kotlinx.coroutines.delay

@Composable
private fun CouponArea(
    coupon: PriceUiState.Coupon,
    tooltip: PriceUiState.CouponFloatingTooltip?,
    onEvent: (PriceEvent) -> Unit
) {
    // The layer has clip set to false, and PriceContent does the same on its Column, because the
    // reported size covers only the button while the tooltip is drawn outside that box.
    Layout(
        content = {
            CouponButton(coupon = coupon, onEvent = onEvent)
            tooltip?.let { CouponFloatingTooltip(tooltip = it, onEvent = onEvent) }
        },
        modifier = Modifier.graphicsLayer { clip = false },
        // Sized by the coupon button; the floating tooltip is placed above it, aligned to its end.
        measurePolicy = remember {
            // The button is emitted first, so index 0 is always the button; index 1 exists only
            // when a tooltip was passed. The tooltip gets unbounded Constraints(), so its width is
            // not limited to the button's width or the incoming maximum.
            MeasurePolicy { measurables, constraints ->
                val button = measurables[0].measure(constraints)
                val floating = measurables.getOrNull(1)?.measure(Constraints())
                layout(button.width, button.height) {
                    button.place(0, 0)
                    // A y of minus the tooltip height puts its bottom edge on the button's top
                    // edge. The x value lines up the right edges: with a 120px button and a 160px
                    // tooltip, x = -40, so the tooltip extends 40px to the left of the button.
                    floating?.place(button.width - floating.width, -floating.height)
                }
            }
        }
    )
}

@Composable
private fun CouponButton(coupon: PriceUiState.Coupon, onEvent: (PriceEvent) -> Unit) {
    // The colours, border and font weight all switch on isReceive. True gives a faint red fill, a
    // red border and bold red text; false gives white, a translucent gray border and regular gray
    // text. The chevron is tinted with the same content colour, so text and icon always match.
    val background = if (coupon.isReceive) ProductDetailColors.alertRed.copy(alpha = 0.050980393f) else ProductDetailColors.white
    val border = if (coupon.isReceive) ProductDetailColors.alertRed.copy(alpha = 0.12156863f) else ProductDetailColors.gray800.copy(alpha = 0.2f)
    val content = if (coupon.isReceive) ProductDetailColors.alertRed else ProductDetailColors.gray800
    val weight = if (coupon.isReceive) FontWeight.W700 else FontWeight.W400
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .background(background)
            .border(1.dp, border, RoundedCornerShape(4.dp))
            .clickable { onEvent(PriceEvent.CouponClicked) }
            .defaultMinSize(minHeight = 28.dp)
            .padding(start = 8.dp, top = 5.dp, end = 6.dp, bottom = 5.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(coupon.text, fontSize = 13.dp.toTextUnit(), color = content, fontWeight = weight)
        Image(
            painter = painterResource(com.renvadex.DrawableIds.coupon_chevron_right),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            colorFilter = ColorFilter.tint(content)
        )
    }
}

@Composable
private fun CouponFloatingTooltip(tooltip: PriceUiState.CouponFloatingTooltip, onEvent: (PriceEvent) -> Unit) {
    // The Animatable is remembered without a key and starts fully opaque. The LaunchedEffect keyed
    // on tooltip waits displayTimeMs, fades over 500 ms and only then sends CouponFloatingShown.
    // If the tooltip leaves composition first, the coroutine is cancelled and no event is sent.
    val alpha = remember { Animatable(1f) }
    LaunchedEffect(tooltip) {
        delay(tooltip.displayTimeMs)
        alpha.animateTo(0f, tween(500))
        onEvent(PriceEvent.CouponFloatingShown)
    }
    Column(modifier = Modifier.alpha(alpha.value), horizontalAlignment = Alignment.End) {
        Text(
            text = tooltip.text,
            modifier = Modifier
                .defaultMinSize(minWidth = 56.dp)
                .drawBehind {
                    // drawBehind comes before padding in the chain, so it sees the padded size,
                    // including the 56dp minimum width. The rounded gradient therefore fills the
                    // text plus its 8dp/4dp padding. The gradient runs diagonally from top-left to
                    // bottom-right.
                    val brush = Brush.linearGradient(
                        colors = tooltip.gradientColors,
                        start = Offset.Zero,
                        end = Offset(size.width, size.height)
                    )
                    drawRoundRect(brush = brush, cornerRadius = CornerRadius(12.dp.toPx()))
                }
                .padding(horizontal = 8.dp, vertical = 4.dp),
            fontSize = 11.dp.toTextUnit(),
            color = tooltip.textColor,
            fontWeight = FontWeight.W700
        )
        // The tail is pulled up 1dp so it overlaps the bubble's bottom edge. The 16dp end padding
        // inside the End-aligned column keeps it a fixed distance from the right edge, which
        // CouponArea aligns with the button's end.
        Image(
            painter = painterResource(com.renvadex.DrawableIds.product_detail_tooltip_tail),
            contentDescription = null,
            modifier = Modifier
                .offset(y = (-1).dp)
                .padding(end = 16.dp)
                .size(width = 8.dp, height = 5.dp),
            colorFilter = ColorFilter.tint(tooltip.tailColor)
        )
    }
}

@Composable
private fun MaxDiscountPrimaryRow(
    ui: MaxDiscountUi,
    expanded: Boolean,
    onClick: () -> Unit,
    onEvent: (PriceEvent) -> Unit
) {
    // None and Failed draw nothing and take no space. Loading shows a 26dp skeleton, and Timeout
    // shows a reload icon whose click sends MaxDiscountRefreshClicked. Only Loaded uses expanded
    // and onClick.
    when (ui) {
        MaxDiscountUi.None, MaxDiscountUi.Failed -> Unit
        MaxDiscountUi.Loading -> PriceMaxDiscountSkeleton(Modifier.height(26.dp))
        MaxDiscountUi.Timeout -> Row(
            modifier = Modifier
                .height(24.dp)
                .clickable { onEvent(PriceEvent.MaxDiscountRefreshClicked) },
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(painterResource(com.renvadex.DrawableIds.red_reloading), null, Modifier.size(24.dp))
        }
        is MaxDiscountUi.Loaded -> LoadedMaxDiscountPrimaryRow(ui, expanded, onClick)
    }
}

@Composable
private fun LoadedMaxDiscountPrimaryRow(loaded: MaxDiscountUi.Loaded, expanded: Boolean, onClick: () -> Unit) {
    // The whole flow row is one click target. PriceContent wires onClick to
    // MaxDiscountExpansionToggled, so tapping the price or the button text toggles the expansion.
    FlowRow(
        Modifier.clickable { onClick() },
        Arrangement.spacedBy(4.dp),
        itemVerticalAlignment = Alignment.Bottom
    ) {
        // Each span is added only when its field is non-null. With discountPercent "10%", price
        // "9,000" and priceUnit "won", the text reads "10% 9,000won", with the first two parts
        // bold at 20 and the unit at 18. The test tag names both rate and price only when a
        // percent is present.
        buildAnnotatedString {
            loaded.discountPercent?.let { pushStyle(SpanStyle(color = loaded.priceColor, fontSize = 20.dp.toTextUnit(), fontWeight = FontWeight.Bold)); append("$it "); pop() }
            loaded.price?.let { pushStyle(SpanStyle(color = loaded.priceColor, fontSize = 20.dp.toTextUnit(), fontWeight = FontWeight.Bold)); append(it); pop() }
            // optPrice is appended inside the unit span, so it takes the unit's 18 size and
            // appears only when priceUnit is non-null.
            loaded.priceUnit?.let { pushStyle(SpanStyle(color = loaded.priceColor, fontSize = 18.dp.toTextUnit())); append(it); loaded.optPrice?.let { opt -> append(opt) }; pop() }
        }.let { Text(
            it,
            modifier = Modifier.testTag(
                if (loaded.discountPercent != null) {
                    "pdp:cell:price:max_discount_rate | pdp:cell:price:max_discount_price"
                } else {
                    "pdp:cell:price:max_discount_price"
                }
            )
        ) }
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Text(loaded.buttonText, color = ProductDetailColors.alertRed, fontSize = 14.dp.toTextUnit())
            // Both the icon and its content description switch on expanded, so accessibility
            // services announce the opposite state of the current one.
            Image(
                painter = painterResource(if (expanded) com.renvadex.DrawableIds.expand_less_red else com.renvadex.DrawableIds.expand_more_red),
                contentDescription = if (expanded) "접기" else "펼치기",
                modifier = Modifier.size(24.dp)
            )
        }
    }
}

@Composable
private fun MaxDiscountExtraRow(ui: MaxDiscountUi) {
    // Any state other than Loaded, or a Loaded value with no extraDiscountText, renders nothing
    // here.
    val loaded = ui as? MaxDiscountUi.Loaded ?: return
    loaded.extraDiscountText?.let {
        Row(
            Modifier.padding(top = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 12x14dp box minus 2dp horizontal and 3.5dp vertical padding leaves an 8x7dp area
            // for the indicator drawable.
            Image(
                painterResource(com.renvadex.DrawableIds.ic_sub_layer_indicator),
                null,
                Modifier
                    .size(12.dp, 14.dp)
                    .padding(horizontal = 2.dp, vertical = 3.5.dp)
            )
            // Turning off includeFontPadding drops the platform's extra top and bottom font
            // padding, so the box height follows the 8dp padding and the font metrics.
            Text(
                it,
                modifier = Modifier
                    .background(ProductDetailColors.gray10, RoundedCornerShape(4.dp))
                    .border(1.dp, ProductDetailColors.gray50, RoundedCornerShape(4.dp))
                    .padding(8.dp),
                fontSize = 12.dp.toTextUnit(),
                style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
            )
        }
    }
}

@Composable
private fun LowestPriceHeader(header: PriceUiState.LowestPriceHeader, onEvent: (PriceEvent) -> Unit, modifier: Modifier = Modifier) {
    // Both branches send LowestPriceInfoClicked only when hasLink is true, and both show the
    // question icon only then. Only the online-lowest branch tags its icon as the tooltip.
    Row(modifier.testTag("pdp:cell:price:lowest"), horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.CenterVertically) {
        if (header.isOnlineLowestPrice) {
            // A 360dp corner radius is larger than the 22dp height, so the red badge is fully
            // rounded. Clip comes before clickable and background, so the ripple and the fill stay
            // inside the rounded shape.
            Row(
                modifier = Modifier
                    .height(22.dp)
                    .clip(RoundedCornerShape(360.dp))
                    .clickable(enabled = header.hasLink) { onEvent(PriceEvent.LowestPriceInfoClicked) }
                    .background(ProductDetailColors.alertRed)
                    .padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(header.text, color = ProductDetailColors.white, fontSize = 12.dp.toTextUnit(), fontWeight = FontWeight.Bold, style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false)))
                if (header.hasLink) Image(painterResource(com.renvadex.DrawableIds.ic_question_14), null, Modifier.size(14.dp).testTag("pdp:cell:price:tooltip"), colorFilter = ColorFilter.tint(ProductDetailColors.white))
            }
        } else {
            Row(modifier = Modifier.height(22.dp).clickable(enabled = header.hasLink) { onEvent(PriceEvent.LowestPriceInfoClicked) }, horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(header.text, color = ProductDetailColors.alertRed, fontSize = 14.dp.toTextUnit(), style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false)))
                if (header.hasLink) Image(painterResource(com.renvadex.DrawableIds.ic_question_14), null, Modifier.size(14.dp))
            }
        }
    }
}

@Composable
fun PriceContent(state: PriceUiState, onEvent: (PriceEvent) -> Unit, modifier: Modifier = Modifier) {
    Column(
        modifier
            .testTag("pdp:cell:price")
            .fillMaxWidth()
            .graphicsLayer { clip = false }
            .background(ProductDetailColors.white)
            .padding(top = 16.dp)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // return@Column ends the Column's content after the disabled message. Nothing else in the
        // cell is drawn, even if other state fields are set.
        state.disabled?.let {
            Text(it.text, color = it.color, fontSize = 14.dp.toTextUnit())
            return@Column
        }

        state.lowestPrice?.let { LowestPriceHeader(it, onEvent) }

        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The main price text is hidden only when the max discount is Loaded with
                // hideFinalDscPrc true. Every other max-discount state passes false.
                state.priceRow?.let { PriceMainRow(it, (state.maxDiscount as? MaxDiscountUi.Loaded)?.hideFinalDscPrc == true, onEvent) }
                MaxDiscountPrimaryRow(state.maxDiscount, state.maxDiscountExpanded, { onEvent(PriceEvent.MaxDiscountExpansionToggled) }, onEvent)
            }
            // The left column has weight 1f, so it takes the remaining width and pushes the coupon
            // to the end. The 18dp spacer is added only together with the coupon.
            state.coupon?.let {
                Spacer(Modifier.width(18.dp))
                CouponArea(it, state.couponFloatingTooltip, onEvent)
            }
        }
        state.unitPrice?.let { Text(it, Modifier.padding(top = 4.dp), color = ProductDetailColors.gray900, fontSize = 13.dp.toTextUnit()) }
        MaxDiscountExtraRow(state.maxDiscount)
        val loadedMaxDiscount = state.maxDiscount as? MaxDiscountUi.Loaded
        // raw.value must be a ProductData here; the as cast throws ClassCastException for any
        // other type.
        if (state.maxDiscountExpanded && loadedMaxDiscount != null) {
            PriceMaxDiscountExpansion(
                loadedMaxDiscount.raw.value as ProductData,
                Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp)
            )
        }
    }
}

@Composable
private fun PriceMainRow(row: PriceUiState.PriceRow, hideFinalDscPrc: Boolean, onEvent: (PriceEvent) -> Unit, modifier: Modifier = Modifier) {
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        itemVerticalAlignment = Alignment.CenterVertically
    ) {
        val text = buildAnnotatedString {
            // When the price is hidden, the builder stays empty, so the check below skips the
            // Text. The sell-price row can still appear on its own.
            if (!hideFinalDscPrc) {
                row.discountRate?.let { rate ->
                    withStyle(SpanStyle(color = ProductDetailColors.gray900, fontWeight = FontWeight.Bold)) {
                        append("$rate ")
                    }
                }
                // finalPrice and finalPriceUnit are always appended when not hidden. Only
                // discountRate is optional, and it adds a trailing space before the price.
                withStyle(SpanStyle(color = ProductDetailColors.gray900, fontWeight = FontWeight.Bold)) {
                    append(row.finalPrice)
                }
                withStyle(SpanStyle(color = ProductDetailColors.gray900, fontSize = 18.dp.toTextUnit())) {
                    append(row.finalPriceUnit)
                }
            }
        }
        if (text.isNotEmpty()) {
            Text(
                text = text,
                fontSize = 20.dp.toTextUnit(),
                modifier = Modifier.testTag(
                    if (row.discountRate != null) {
                        "pdp:cell:price:discount_rate | pdp:cell:price:discount_price"
                    } else {
                        "pdp:cell:price:discount_price"
                    }
                )
            )
        }
        // The row is built when there is a struck-through sell price, a link, or both. A null
        // sellPriceUnit adds an empty string, so the price shows without a unit.
        if (row.sellPrice != null || row.hasLink) {
            Row(horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.CenterVertically) {
                row.sellPrice?.let {
                    Text(
                        text = it + (row.sellPriceUnit ?: ""),
                        modifier = Modifier.testTag("pdp:cell:price:sell_price"),
                        fontSize = 14.dp.toTextUnit(),
                        color = ProductDetailColors.gray500,
                        textDecoration = TextDecoration.LineThrough
                    )
                }
                if (row.hasLink) {
                    // Only the 14dp icon itself is clickable and sends PriceInfoClicked. The
                    // sell-price text next to it does not respond to taps.
                    Image(
                        painter = painterResource(com.renvadex.DrawableIds.ic_question_14),
                        contentDescription = null,
                        modifier = Modifier
                            .size(14.dp)
                            .testTag("pdp:cell:price:tooltip")
                            .clickable { onEvent(PriceEvent.PriceInfoClicked) }
                    )
                }
            }
        }
    }
}
