/*
 * Draws a one-line notice banner: a full-width row filled with the state's background color,
 * holding an optional remote icon (loaded through Coil) followed by a 6dp gap, then the title text
 * clipped to a single line. The Text call sets no color, so the title's color comes only from
 * spans already inside titleText. Two previews show a short title at 360dp width and a longer one
 * at 320dp.
 */
package com.renvadex.productDetail.cell.noticebanner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.renvadex.cell.compose.component.util.toTextUnit

/**
 * 공지 배너의 본체 UI — 좌측 아이콘 →(6dp)→ 가운데 정렬 한 줄 텍스트.
 */
@Composable
fun NoticeBannerContent(
    state: NoticeBannerUiState,
    modifier: Modifier = Modifier,
) {
    // Background is applied before padding, so the color also fills the 16dp/8dp padded area.
    // Arrangement.Center keeps the icon and text centred together as one group when they are
    // narrower than the row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = state.backgroundColor,
            )
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With a null iconUrl, both the image and its spacer are skipped, so the text is not
        // pushed aside by an empty 6dp gap.
        state.iconUrl?.let { iconUrl ->
            AsyncImage(
                model = iconUrl,
                contentDescription = null,
                modifier = Modifier.height(NOTICE_BANNER_ICON_HEIGHT),
            )
            Spacer(modifier = Modifier.width(6.dp))
        }
        // TextOverflow.Clip with maxLines 1 cuts an overlong title at the row's edge, with no
        // ellipsis.
        Text(
            text = state.titleText,
            fontSize = 12.dp.toTextUnit(),
            fontWeight = FontWeight(400),
            overflow = TextOverflow.Clip,
            maxLines = 1,
        )
    }
}

// ===== Previews =====

private val NOTICE_BANNER_ICON_HEIGHT = 10.dp

@Preview(name = "기본", widthDp = 360)
@Composable
private fun NoticeBannerContentPreview() {
    NoticeBannerContent(
        NoticeBannerUiState(
            iconUrl = null,
            titleText = buildAnnotatedString {
                withStyle(SpanStyle(color = Color.White)) {
                    append("6월 2일(화) 오후 8시 라이브 방송 예정")
                }
            },
            backgroundColor = Color.Black,
        ),
    )
}

@Preview(name = "320", widthDp = 320)
@Composable
private fun NoticeBannerContent320Preview() {
    NoticeBannerContent(
        NoticeBannerUiState(
            iconUrl = null,
            titleText = buildAnnotatedString {
                withStyle(SpanStyle(color = Color.White)) {
                    // Appends extra characters to the first preview's title to show the
                    // single-line clip at a 320dp width.
                    append(
                        "6월 2일(화) 오후 8시 라이브 방송 예정" +
                            " 일이삼사오육칠팔구십십일",
                    )
                }
            },
            backgroundColor = Color.Black,
        ),
    )
}
