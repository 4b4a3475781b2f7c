/*
 * Renders a banner that shows one item of a list at a time and rolls to the next on a timer.
 * RollingBannerContent keeps the current page index in remembered state. One coroutine effect
 * advances that index, and a second effect reports an impression for each index it lands on.
 * AnimatedContent, keyed on the same index, swaps rows by sliding the new one up from below.
 * RollingBannerRow draws each row with an optional deal chip, a one-line message and an optional
 * chevron. A click reports the shown row's index, and only rows with a chevron accept clicks.
 */
package com.renvadex.productDetail.feature.rollingbanner

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.renvadex.DrawableIds
import com.renvadex.cell.compose.component.util.toTextUnit
import com.renvadex.productDetail.core.ui.compose.theme.ProductDetailColors
import com.renvadex.productDetail.core.ui.compose.util.DealCountdownState
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

/**
 * Rolling banner content.
 *
 * @param state Rolling banner UI state.
 * @param onEvent Receives click and impression events of the banner items.
 * @param modifier Modifier for the banner root.
 * @param countdown Countdown state passed to the deal flag chip.
 * @param autoScroll Whether auto-scroll is active.
 */
@Composable
internal fun RollingBannerContent(
    state: RollingBannerUiState,
    onEvent: (RollingBannerEvent) -> Unit,
    modifier: Modifier = Modifier,
    countdown: DealCountdownState = DealCountdownState(0L, false, false),
    autoScroll: Boolean = true,
) {
    // Returning before any state or effect is created means an empty list sends no events, and the
    // later first() fallback can rely on the list having at least one item.
    if (state.items.isEmpty()) return
    val view = LocalView.current
    // Keyed on the item list, so a new list resets the position to 0 instead of keeping an index
    // that may be out of range.
    val pageIndex = remember(state.items) { mutableIntStateOf(0) }

    // Advances to the next item every interval while there is more than one item and auto-scroll is on.
    LaunchedEffect(state.items, autoScroll) {
        // With a single item or autoScroll off, the effect ends at once. Otherwise it loops until
        // a key change or leaving composition cancels it.
        if (state.items.size > 1 && autoScroll) {
            while (true) {
                delay(AUTO_ROLL_INTERVAL_MS.milliseconds)
                // The modulo wraps the index. With 3 items it goes 0, 1, 2, 0, one step every 3000
                // ms.
                pageIndex.intValue = (pageIndex.intValue + 1) % state.items.size
            }
        }
    }
    // Reading the state here makes this composable recompose on each advance and gives one value
    // to both the impression effect and the animation target.
    val index = pageIndex.intValue
    LaunchedEffect(index, state.items) {
        // Runs once per distinct index. That includes index 0 on first composition and again after
        // the list changes.
        onEvent(RollingBannerEvent.ItemImpression(index = pageIndex.intValue))
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(state.backgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(dividerColor),
        )
        // The new row starts one full height below and the old row leaves one height above, both
        // fading linearly over 300 ms. During a list change an outgoing index may exceed the new
        // list, so getOrElse shows the first item instead of throwing.
        AnimatedContent(
            targetState = index,
            modifier = Modifier.fillMaxWidth(),
            transitionSpec = {
                (
                    slideInVertically(animationSpec = tween(ANIMATION_DURATION_MS, easing = LinearEasing)) { height -> height } +
                        fadeIn(animationSpec = tween(ANIMATION_DURATION_MS, easing = LinearEasing))
                    ) togetherWith (
                    slideOutVertically(animationSpec = tween(ANIMATION_DURATION_MS, easing = LinearEasing)) { height -> -height } +
                        fadeOut(animationSpec = tween(ANIMATION_DURATION_MS, easing = LinearEasing))
                    )
            },
            label = "rollingBanner",
        ) { currentIndex ->
            val item = state.items.getOrElse(currentIndex) { state.items.first() }
            // The click sends currentIndex of this animated slot rather than the live index, and
            // it is disabled whenever the row shows no chevron.
            RollingBannerRow(
                item = item,
                countdown = countdown,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        enabled = item.showChevron,
                        onClick = { onEvent(RollingBannerEvent.ItemClick(index = currentIndex)) },
                    )
                    .padding(horizontal = itemPadding, vertical = smallSpacing),
            )
        }
    }
}

@Composable
internal fun RollingBannerRow(
    item: RollingBannerItemUiState,
    countdown: DealCountdownState,
    modifier: Modifier = Modifier,
) {
    // The centered Box keeps the content-width Row in the middle of the full-width row.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        Row(
            modifier = Modifier.wrapContentHeight(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The chip and its 6 dp gap appear only when dealFlag is non-null.
            item.dealFlag?.let { flag ->
                DealFlagChip(
                    dealFlag = flag,
                    countdown = countdown,
                )
                Spacer(modifier = Modifier.width(6.dp))
            }
            // Long messages are cut to a single line with an ellipsis, so the row height stays
            // fixed while rolling.
            Text(
                text = item.message,
                color = ProductDetailColors.gray800,
                fontSize = titleSize.toTextUnit(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The same flag that enables clicking decides whether the chevron is drawn, and the
            // chevron has no content description.
            if (item.showChevron) {
                Spacer(modifier = Modifier.width(2.dp))
                Image(
                    painter = painterResource(DrawableIds.ic_pdp_rolling_banner_chevron_right),
                    contentDescription = null,
                    modifier = Modifier.size(chevronSize),
                )
            }
        }
    }
}

private val dividerColor = Color(0xFFEEEEEE)
private val itemPadding = 16.dp
private val smallSpacing = 8.dp
/**
 * Declared in dp and turned into a text unit through toTextUnit at the Text call.
 */
private val titleSize = 13.dp
private val chevronSize = 12.dp
/**
 * At 300 ms, one transition finishes well inside the 3000 ms roll interval.
 */
private const val ANIMATION_DURATION_MS = 300
private const val AUTO_ROLL_INTERVAL_MS = 3_000
