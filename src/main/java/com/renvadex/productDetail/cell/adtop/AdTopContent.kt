/*
 * Renders the ad row on the product detail screen from an AdTopUiState: a thumbnail, a one-line
 * blue title, an ad badge, a price with its unit, an optional star rating and a chevron, on a gray
 * background with a bottom divider. AdTopContent is the public entry point and hands everything to
 * AdTopBody, which turns taps into AdTopEvent values passed to onEvent. The title goes through
 * AdTopTitleText, which clips it with clipTitleToCharacterBoundary so it ends at a character
 * rather than an ellipsis. Every text here takes its style from adTopTextStyle.
 */
package com.renvadex.productDetail.cell.adtop

import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage

import com.renvadex.DrawableIds
import com.renvadex.cell.compose.component.util.toTextUnit
import com.renvadex.productDetail.core.ui.compose.theme.ProductDetailColors

@Composable
private fun AdTopBody(
    state: AdTopUiState,
    onEvent: (AdTopEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(ProductDetailColors.gray10)
            .clickable {
                onEvent(AdTopEvent.ItemClicked)
            },
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 10.dp,
                    top = 7.dp,
                    end = 16.dp,
                    bottom = 7.dp
                ),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The thumbnail is a fixed 36dp square, and the Column beside it takes the remaining
            // width through weight(1f).
            AsyncImage(
                model = state.imageUrl,
                contentDescription = null,
                modifier = Modifier.size(36.dp)
            )
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 1.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                AdTopTitleText(
                    title = state.title,
                    modifier = Modifier.fillMaxWidth()
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(DrawableIds.ic_badge_ad_box),
                        contentDescription = "광고 아이콘",
                        modifier = Modifier
                            .size(width = 26.dp, height = 20.dp)
                            .clickable {
                                onEvent(AdTopEvent.DescriptionClicked)
                            }
                    )
                    Text(
                        text = state.price,
                        modifier = Modifier.padding(
                            start = 6.dp,
                            top = 2.dp,
                        ),
                        color = ProductDetailColors.gray900,
                        style = adTopTextStyle(13.dp, FontWeight.Bold)
                    )
                    Text(
                        text = state.priceUnitText,
                        modifier = Modifier.padding(top = 2.dp),
                        color = ProductDetailColors.gray900,
                        style = adTopTextStyle(12.dp)
                    )
                    // The stars and the review count appear only when the state carries a rating.
                    // When it is null, the price and unit end the line.
                    state.rating?.let { rating ->
                        AdTopRating(
                            rating = rating,
                            modifier = Modifier.padding(
                                start = 6.dp,
                                top = 2.dp
                            )
                        )
                    }
                }
            }
            Image(
                painter = painterResource(DrawableIds.navi_checkmark_small_chevron_right_blue),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 11.dp)
                    .size(width = 8.dp, height = 14.dp)
            )
        }

        // The divider is the Box's second child, so it is drawn after the Row and pinned to the
        // bottom edge, overlapping the Row's bottom padding.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(ProductDetailColors.gray50)
                .align(Alignment.BottomStart)
        )
    }
}

/**
 * Public entry point. It adds nothing and passes the state, the callback and the modifier straight
 * through to AdTopBody.
 */
@Composable
fun AdTopContent(
    state: AdTopUiState,
    onEvent: (AdTopEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    AdTopBody(
        state = state,
        onEvent = onEvent,
        modifier = modifier
    )
}

@Composable
private fun AdTopRating(
    rating: AdTopUiState.Rating,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.padding(end = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Draws exactly five 10dp stars with 1dp gaps. The last star (index 4) has no trailing
        // gap.
        repeat(5) { index ->
            Image(
                painter = starPainter(index, rating.satisfyRank),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = if (index == 4) 0.dp else 1.dp)
                    .size(10.dp)
            )
        }
        Text(
            text = rating.reviewCount,
            modifier = Modifier.padding(start = 4.dp),
            color = ProductDetailColors.gray700,
            style = adTopTextStyle(12.dp)
        )
    }
}

@Composable
private fun starPainter(index: Int, rank: Double): Painter {
    return painterResource(
        when {
            rank >= index + 0.75 -> DrawableIds.star_on
            rank >= index + 0.25 -> DrawableIds.star_half
            else -> DrawableIds.star_off
        }
    )
}

@Composable
private fun AdTopTitleText(title: String, modifier: Modifier = Modifier) {
    val textStyle = adTopTextStyle(13.dp)
    val currentDensity = LocalDensity.current
    // The measurer is remembered, so the clipping below can reuse it on every pass.
    val textMeasurer = rememberTextMeasurer()
    BoxWithConstraints(modifier = modifier) {
        // Clipping runs again only when the available width, the title or the style changes. The
        // title is trimmed before it is measured, so leading or trailing spaces never take up the
        // width budget.
        val clippedTitle = remember(constraints.maxWidth, title, textStyle) {
            clipTitleToCharacterBoundary(
                title = title.trim(),
                maxWidthPx = constraints.maxWidth,
                textStyle = textStyle,
                density = currentDensity,
                textMeasurer = textMeasurer
            )
        }
        // Text is already cut to fit, and softWrap false with maxLines 1 keeps it to a single line
        // without wrapping.
        Text(
            text = clippedTitle,
            color = ProductDetailColors.accentBlue,
            softWrap = false,
            maxLines = 1,
            style = textStyle
        )
    }
}

@Composable
private fun adTopTextStyle(
    fontSize: Dp,
    fontWeight: FontWeight? = null
): TextStyle {
    // The line height equals the font size and font padding is off, so each text box is about as
    // tall as its glyphs. The 2dp top paddings above line up the row under this style.
    return TextStyle(
        fontSize = fontSize.toTextUnit(),
        fontWeight = fontWeight,
        lineHeight = fontSize.toTextUnit(),
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    )
}

// Cuts the title after the last character that fits into maxWidthPx when it overflows a single line.
private fun clipTitleToCharacterBoundary(
    title: String,
    maxWidthPx: Int,
    textStyle: TextStyle,
    density: Density,
    textMeasurer: TextMeasurer
): String {
    // An empty title has nothing to cut.
    if (title.isEmpty()) return title
    // A zero width, or an unbounded one (Constraints.Infinity), gives no limit to clip against, so
    // the title comes back unchanged.
    if (maxWidthPx <= 0 || maxWidthPx == Constraints.Infinity) return title

    val result = textMeasurer.measure(
        text = title,
        style = textStyle,
        maxLines = 1,
        constraints = Constraints(maxWidth = maxWidthPx)
    )
    // The title is cut only if Compose's own single-line measurement reports that it overflows.
    if (!result.hasVisualOverflow) return title

    // The Paint carries only the font size in pixels and a bold or default typeface. Any weight
    // other than Bold maps to Typeface.DEFAULT, and no other TextStyle fields are applied.
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = with(density) { textStyle.fontSize.toPx() }
        typeface = if (textStyle.fontWeight == FontWeight.Bold) {
            Typeface.DEFAULT_BOLD
        } else {
            Typeface.DEFAULT
        }
    }
    // breakText measures forward from the start and returns how many characters fit within
    // maxWidthPx. For example, if the first 14 characters fit, the result is title[0, 14).
    val measuredCount = paint.breakText(title, true, maxWidthPx.toFloat(), null)
    return title.substring(0, measuredCount)
}
