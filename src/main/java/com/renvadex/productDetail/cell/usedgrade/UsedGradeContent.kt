/*
 * Draws a bordered one-row banner from a UsedGradeUiState: a bold title, a one-line description
 * and an optional trailing chevron. UsedGradeContent adds a top gap and a test tag, then hands the
 * same state and callback to UsedGradeBody. The banner sends UsedGradeEvent.BannerClicked through
 * onEvent, but only while showChevron is true. The previews build their state through
 * UsedGradePreviewContent, which ignores every event.
 */
package com.renvadex.productDetail.cell.usedgrade

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.renvadex.DrawableIds
import com.renvadex.cell.compose.component.util.toTextUnit
import com.renvadex.productDetail.core.ui.compose.theme.ProductDetailColors

/**
 * HORIZONTAL_PADDING is applied outside the border, so it insets the box from the cell edges,
 * while the BODY_INNER values pad the content inside the border.
 */
private val HORIZONTAL_PADDING = 16.dp
private val HEADER_TOP_PADDING = 16.dp
private val BODY_INNER_PADDING_HORIZONTAL = 16.dp
private val BODY_INNER_PADDING_VERTICAL = 12.dp
private val ELEMENT_SPACING = 10.dp
private val CORNER_RADIUS = 4.dp

@Composable
internal fun UsedGradeContent(
    state: UsedGradeUiState,
    onEvent: (UsedGradeEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The test tag on the outer column lets UI tests find the whole cell, including the top
    // spacer.
    Column(
        modifier = modifier
            .testTag("pdp:cell:used_grade")
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(HEADER_TOP_PADDING))
        UsedGradeBody(state = state, onEvent = onEvent)
    }
}

@Composable
private fun UsedGradeBody(
    state: UsedGradeUiState,
    onEvent: (UsedGradeEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The border and the background share one shape, so their rounded corners line up.
    val shape = RoundedCornerShape(CORNER_RADIUS)
    // Modifier order matters here: outer padding, then border and background, then clickable so
    // the ripple fills the bordered box, then inner padding so the text stays inside the border.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = HORIZONTAL_PADDING)
            .border(width = 1.dp, color = ProductDetailColors.gray100, shape = shape)
            .background(ProductDetailColors.white, shape)
            // The banner is only clickable when it shows the chevron
            .clickable(enabled = state.showChevron) { onEvent(UsedGradeEvent.BannerClicked) }
            .padding(
                horizontal = BODY_INNER_PADDING_HORIZONTAL,
                vertical = BODY_INNER_PADDING_VERTICAL,
            ),
        horizontalArrangement = Arrangement.spacedBy(ELEMENT_SPACING),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // An empty title adds no child at all, so spacedBy does not leave a stray gap. The title
        // has no weight, so the Row measures it before the description.
        if (state.title.isNotEmpty()) {
            Text(
                text = state.title,
                color = state.titleColor,
                fontSize = 14.dp.toTextUnit(),
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Clip,
                softWrap = false,
                maxLines = 1,
            )
        }
        // The description takes the width left after the title and the chevron, and is cut off on
        // one line rather than wrapped.
        if (state.description.isNotEmpty()) {
            Text(
                text = state.description,
                modifier = Modifier.weight(1f),
                color = ProductDetailColors.black,
                fontSize = 13.dp.toTextUnit(),
                overflow = TextOverflow.Clip,
                softWrap = false,
                maxLines = 1,
            )
        } else {
            // With no description, a weighted spacer still fills the middle, so the chevron stays
            // at the end.
            Spacer(modifier = Modifier.weight(1f))
        }
        // The chevron is decorative, so it has no content description.
        if (state.showChevron) {
            Image(
                painter = painterResource(DrawableIds.chevron_right_basic),
                contentDescription = null,
            )
        }
    }
}

@Preview(name = "UsedGrade", showBackground = true, widthDp = 360)
@Composable
private fun UsedGradeContentPreview() {
    UsedGradePreviewContent()
}

@Preview(name = "UsedGrade / no chevron", showBackground = true, widthDp = 360)
@Composable
private fun UsedGradeContentNoChevronPreview() {
    UsedGradePreviewContent(showChevron = false)
}

@Preview(name = "UsedGrade / narrow", showBackground = true, widthDp = 320)
@Composable
private fun UsedGradeContentNarrowPreview() {
    // Renders a longer description at 320dp to check single-line clipping at a narrow width.
    UsedGradePreviewContent(
        description = "사용흔적이 있으나 깨끗한 상품 설명이 길어질 때 말줄임 처리",
    )
}

@Composable
fun UsedGradePreviewContent(
    title: String = "중고 A+",
    description: String = "사용흔적이 있으나 깨끗한 상품",
    showChevron: Boolean = true,
) {
    // The title colour is fixed to accentBlue, and events are dropped, so clicks on a preview do
    // nothing.
    val state = UsedGradeUiState(
        title = title,
        titleColor = ProductDetailColors.accentBlue,
        description = description,
        showChevron = showChevron,
    )
    UsedGradeContent(state = state, onEvent = {})
}
