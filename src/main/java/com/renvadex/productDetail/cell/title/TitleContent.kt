/*
 * Draws a title block as a column: an optional brand and seller row, an optional subtitle, the
 * title text, and an optional star rating row. Each section appears only when its TitleUiState
 * flag or field is set. Taps on the brand row and on the rating are sent out as TitleEvent values
 * through onEvent. A long press on the title copies it from a coroutine. The only state kept here
 * is a per-URL flag that hides a brand icon after it fails to load.
 */
package com.renvadex.productDetail.cell.title

import android.content.ClipData
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.platform.toClipEntry
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage

import com.renvadex.cell.compose.component.util.toTextUnit
import com.renvadex.DrawableIds
import com.renvadex.productDetail.core.ui.compose.theme.ProductDetailColors

import kotlinx.coroutines.launch

/**
 * The opt-in is for combinedClickable, which the title uses to handle a long press.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TitleContent(
    state: TitleUiState,
    onEvent: (TitleEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The clipboard and scope are taken during composition because setClipEntry is a suspend call
    // and cannot run inside the click lambda itself; the launched copy is tied to this
    // composition's scope.
    val clipboard = LocalClipboard.current
    val scope = rememberCoroutineScope()
    val onBrandClick: () -> Unit = { onEvent(TitleEvent.BrandClicked) }

    Column(
        modifier = modifier
            .testTag("pdp:cell:title")
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This top gap is always drawn, while the gaps after the brand row and the subtitle sit
        // inside their if blocks, so an absent section leaves no empty space behind.
        Spacer(modifier = Modifier.height(12.dp))
        if (state.hasBrandRow) {
            TitleBrandRow(
                state = state,
                onClick = onBrandClick
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
        // The subtitle is gray 13-size text tagged as the promotion line and sits 2.dp above the
        // title.
        if (state.subtitle != null) {
            Text(
                modifier = Modifier.testTag("pdp:cell:title:promotion"),
                text = state.subtitle,
                color = ProductDetailColors.gray500,
                fontSize = 13.dp.toTextUnit(),
            )
            Spacer(modifier = Modifier.height(2.dp))
        }
        // combinedClickable requires an onClick, so an empty one is passed; a plain tap does
        // nothing and only the long press acts.
        Text(
            modifier =
                Modifier
                    .testTag("pdp:cell:title:product_name")
                    .combinedClickable(
                        onClick = {},
                        // a long press copies the product title to the clipboard
                        onLongClick = {
                            scope.launch {
                                // state.title is read when the press happens, and .text keeps only
                                // the plain characters of the styled title, dropping its spans;
                                // "title" is the label of the clip.
                                val clipEntry = ClipData.newPlainText("title", state.title.text).toClipEntry()
                                clipboard.setClipEntry(clipEntry)
                            }
                        },
                    ),
            text = state.title,
            fontSize = 16.dp.toTextUnit(),
            fontWeight = FontWeight.W400,
        )
        // The 12.dp gap is placed inside the check, so without a rating the column ends right at
        // the title.
        if (state.hasReviewRating) {
            Spacer(modifier = Modifier.height(12.dp))
            TitleReviewRatingRow(
                state = state,
                onClick = { onEvent(TitleEvent.ReviewRatingClicked) }
            )
        }
    }
}

/**
 * The row is clickable only while showLinkChevron is true, so the tap target and the chevron that
 * signals it always appear together.
 */
@Composable
private fun TitleBrandRow(
    state: TitleUiState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // wrapContentWidth keeps the row, and with it the click area, as wide as its content rather
    // than the full cell.
    Row(
        modifier = modifier
            .wrapContentWidth()
            .clickable(
                enabled = state.showLinkChevron,
                onClick = onClick
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (state.brandIconUrl != null) {
            TitleBrandIcon(
                iconUrl = state.brandIconUrl,
                modifier = Modifier.testTag("pdp:cell:title:badge")
            )
            Spacer(modifier = Modifier.width(4.dp))
        }
        if (state.brandName != null) {
            // The brand name has no weight and is clipped, not ellipsized, so it is measured first
            // and keeps its width, while the seller name takes whatever room is left.
            Text(
                modifier = Modifier.testTag("pdp:cell:title:brand"),
                text = state.brandName,
                fontSize = 13.dp.toTextUnit(),
                softWrap = false,
                maxLines = 1,
                overflow = TextOverflow.Clip
            )
        }
        // The "|" separator with its 4.dp gaps on either side appears only when both the brand and
        // the seller are present.
        if (state.brandName != null && state.sellerName != null) {
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = "|",
                color = ProductDetailColors.gray500,
                fontSize = 13.dp.toTextUnit()
            )
            Spacer(modifier = Modifier.width(4.dp))
        }
        if (state.sellerName != null) {
            // weight(1f, fill = false) with a zero minimum width lets the seller group shrink to
            // the leftover space without stretching when it is short. The inner text repeats this,
            // so a long seller name is cut with an ellipsis while the chevron keeps its full 6 by
            // 11 dp size.
            Row(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .widthIn(min = 0.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier
                        .testTag("pdp:cell:title:seller")
                        .weight(1f, fill = false)
                        .widthIn(min = 0.dp),
                    text = state.sellerName,
                    color = ProductDetailColors.gray900,
                    fontSize = 13.dp.toTextUnit(),
                    softWrap = false,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                if (state.showLinkChevron) {
                    Spacer(modifier = Modifier.width(4.dp))
                    TitleBrandChevron()
                }
            }
        }
    }
}

/**
 * remember is keyed on iconUrl, so a new URL resets the flag to visible and gets its own load
 * attempt.
 */
@Composable
private fun TitleBrandIcon(
    iconUrl: String,
    modifier: Modifier = Modifier
) {
    // the icon is hidden once it fails to load
    val iconVisible = remember(iconUrl) { mutableStateOf(true) }
    // After a failed load, the early return draws nothing at all, so no 17.dp-high empty box is
    // left in the row.
    if (!iconVisible.value) {
        return
    }
    // Only the height is fixed here; the width is not constrained by this modifier.
    AsyncImage(
        modifier =
            modifier
                .height(17.dp),
        model = iconUrl,
        contentDescription = null,
        onError = {
            iconVisible.value = false
        }
    )
}

@Composable
private fun TitleBrandChevron() {
    // Color.Unspecified turns off Icon's default tint, so the drawable shows its own colors.
    Icon(
        painter = painterResource(DrawableIds.ic_chevron_right_666666),
        contentDescription = null,
        modifier = Modifier.size(
            width = 6.dp,
            height = 11.dp
        ),
        tint = Color.Unspecified
    )
}

/**
 * Only the inner star-and-text row is clickable; the review-event badge sits beside it, outside
 * the tap area.
 */
@Composable
private fun TitleReviewRatingRow(
    state: TitleUiState,
    onClick: () -> Unit
) {
    // review text
    Row(
        modifier =
            Modifier
                .testTag("pdp:cell:title:review_rating"),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier
                .clickable(onClick = onClick),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                modifier =
                    Modifier
                        .size(12.dp)
                        .testTag("pdp:cell:title:review_star"),
                painter = painterResource(DrawableIds.toggle_star_on),
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(2.dp))
            Text(
                modifier = Modifier.testTag("pdp:cell:title:review_count"),
                text =
                    buildAnnotatedString {
                        // The rating is shown as whatever its toString gives, in bold, followed by
                        // a space and the underlined review-count text. For example, rating 4.5
                        // with count text "(120)" renders as "4.5 (120)".
                        withStyle(
                            SpanStyle(
                                color = ProductDetailColors.gray900,
                                fontSize = 13.dp.toTextUnit(),
                                fontWeight = FontWeight.W700
                            )
                        ) {
                            append(state.rating.toString())
                        }
                        append(" ")
                        withStyle(
                            SpanStyle(
                                color = ProductDetailColors.gray700,
                                fontSize = 13.dp.toTextUnit(),
                                fontWeight = FontWeight.W400,
                                textDecoration = TextDecoration.Underline
                            )
                        ) {
                            // orEmpty means a null count text leaves just the rating and its
                            // trailing space.
                            append(state.reviewCountText.orEmpty())
                        }
                    }
            )
        }
        // The badge of a seller star icon and a fixed orange label is added only when
        // showSellerReviewEvent is set, after a 4.dp gap.
        if (state.showSellerReviewEvent) {
            Spacer(modifier = Modifier.width(4.dp))
            Image(
                painter = painterResource(DrawableIds.ic_seller_star),
                contentDescription = null,
                modifier = Modifier.size(12.dp)
            )
            Spacer(modifier = Modifier.width(2.dp))
            Text(
                text = "리뷰이벤트",
                color = ProductDetailColors.warningOrange,
                fontSize = 12.dp.toTextUnit(),
                fontWeight = FontWeight.W700
            )
        }
    }
}
