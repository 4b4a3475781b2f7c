/*
 * Draws a pill-shaped deal chip on a horizontal gradient, with one or two bold labels followed by
 * an optional normal-weight selling count message. The countdown state picks the label. A running
 * countdown shows the remaining time from RollingBannerTimeFormatter.formatRemaining, split into
 * an optional day part and a time part. With no countdown, dealFlag.labelText is shown. Once an
 * active countdown has expired, nothing is drawn. Every text shares dealFlag.textColor and the
 * same size, and is kept to one clipped line.
 */
package com.renvadex.productDetail.feature.rollingbanner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.renvadex.cell.compose.component.util.toTextUnit
import com.renvadex.productDetail.core.ui.compose.util.DealCountdownState

// 상수
private val chipRadius = 100.dp            // 배지 모서리 반경 (완전 둥근 형태)
private val chipPaddingHorizontal = 6.dp   // 배지 좌우 안쪽 여백
private val chipPaddingVertical = 2.dp     // 배지 상하 안쪽 여백
private val chipSpacing = 4.dp             // 텍스트 사이 간격
private val chipTextPadding = 12.dp        // 텍스트 크기
private val chipPurple = Color(0xD9780EFF.toInt())
private val chipBlue = Color(0xD92C59FF.toInt())
private val chipOrange = Color(0xFFFF5A2E.toInt())
private val chipMagenta = Color(0xFFFF00EF.toInt())

/**
 * 딜 플래그 칩 컴포넌트.
 *
 * - 카운트다운 진행 중: 카운트다운 라벨 + sellingCountMessage
 * - 카운트다운 없음: labelText + sellingCountMessage
 * - 카운트다운 종료: 표시하지 않음
 */
@Composable
fun DealFlagChip(
    dealFlag: DealFlagUiState,
    countdown: DealCountdownState,
    modifier: Modifier = Modifier,
) {
    // Only the active-and-expired case hides the chip. An inactive countdown still draws the
    // static label, whatever its expired flag says.
    if (countdown.active && countdown.expired) return

    // 0. 그라디언트 — 시작색 → 끝색
    val gradientBrush = remember(dealFlag.gradientStartColor, dealFlag.gradientEndColor) {
        // The colors are keys of remember, so the brush is rebuilt only when the start or end
        // color changes, not on every countdown tick.
        val startColor = dealFlag.gradientStartColor
        val endColor = dealFlag.gradientEndColor
        Brush.horizontalGradient(colors = listOf(startColor, endColor))
    }

    // 1. 라벨 결정 — 카운트다운 진행 중이면 카운트다운 라벨, 아니면 labelText
    val label = if (countdown.active) {
        // Both parts come from the remaining time; the day label may be null, and then only the time part
        // is drawn.
        RollingBannerTimeFormatter.formatRemaining(countdown.leftTimeMillis)
    } else {
        RollingBannerTimeFormatter.TimerParts(dayLabel = null, timeLabel = dealFlag.labelText)
    }

    // 2. UI 렌더 — 라벨 + sellingCountMessage
    Row(
        modifier = modifier
            .wrapContentSize()
            .clip(RoundedCornerShape(chipRadius))
            .background(gradientBrush)
            .padding(
                horizontal = chipPaddingHorizontal,
                vertical = chipPaddingVertical,
            ),
        horizontalArrangement = Arrangement.spacedBy(chipSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The branch tests countdown.active again rather than checking whether label has a day
        // part, so the two branches stay in step with how label was built.
        if (countdown.active) {
            // 카운트다운 진행 중: bold + normal 라벨
            label.dayLabel?.let {
                // The day part is drawn only when formatRemaining returned one; otherwise the time
                // part is the first text in the row.
                Text(
                    text = it,
                    modifier = Modifier,
                    color = dealFlag.textColor,
                    fontSize = chipTextPadding.toTextUnit(),
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Clip,
                    maxLines = 1,
                )
            }
            // While the countdown runs, the time part is drawn unconditionally, even when there is
            // no day part.
            Text(
                text = label.timeLabel,
                modifier = Modifier,
                color = dealFlag.textColor,
                fontSize = chipTextPadding.toTextUnit(),
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Clip,
                maxLines = 1,
            )
        } else {
            // 카운트다운 없음: labelText
            if (dealFlag.labelText.isNotBlank()) {
                // A blank labelText adds no text. If sellingCountMessage is also null or blank,
                // the row still draws an empty padded gradient pill.
                Text(
                    text = dealFlag.labelText,
                    modifier = Modifier,
                    color = dealFlag.textColor,
                    fontSize = chipTextPadding.toTextUnit(),
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Clip,
                    maxLines = 1,
                )
            }
        }
        // It is copied into a local val so the null-or-blank check below smart-casts it to a
        // non-null String for Text.
        val sellingCountMessage = dealFlag.sellingCountMessage
        if (!sellingCountMessage.isNullOrBlank()) {
            // Normal weight sets the message apart from the bold labels before it; spacedBy puts
            // chipSpacing between them.
            Text(
                text = sellingCountMessage,
                modifier = Modifier,
                color = dealFlag.textColor,
                fontSize = chipTextPadding.toTextUnit(),
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Clip,
                maxLines = 1,
            )
        }
    }
}
