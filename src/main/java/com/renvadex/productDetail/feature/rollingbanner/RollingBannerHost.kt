/*
 * Shows the rolling banner once its gate is open, revealing it after a delay and stepping
 * revealPhase from Idle to Visible to Playing. An item click sets it to Dismissed. One countdown
 * is taken from the first deal flag that has a non-blank endTime and is passed down to the
 * content. A PendingMessage event is sent when a countdown that was seen running then ends.
 * revealPhase is remembered per presentationKey, so a new key starts again from Idle.
 */
package com.renvadex.productDetail.feature.rollingbanner

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

import com.renvadex.productDetail.core.ui.compose.util.rememberDealCountdown

import kotlinx.coroutines.delay

import kotlin.time.Duration.Companion.milliseconds

// ══════════════════════════════════════════
// 공개 API (RollingBannerHost)
// ══════════════════════════════════════════

/**
 * 롤링배너 호스트 Composable.
 *
 * gateOpen 이고 content 가 있으면 1초 딜레이 후 슬라이드인 + 페이드인으로 노출.
 * 배너 클릭 시 Dismissed 로 전환하여 숨김.
 */
@Composable
fun RollingBannerHost(
    state: RollingBannerHostState,
    onAction: (RollingBannerEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    val presentationKey = state.presentationKey
    val content = state.content
    val gateOpen = state.gateOpen

    // A new presentationKey resets this to Idle. Otherwise Dismissed persists, and the Idle check
    // below keeps the banner from revealing again.
    var revealPhase by remember(presentationKey) { mutableStateOf(RevealPhase.Idle) }

    // endTime 이 있는 첫 딜 플래그 기준으로 카운트다운
    val firstDealFlag = remember(content) {
        // Items without a dealFlag are skipped. For flags [endTime blank, endTime set], the second
        // flag is chosen. The result is null when content is null or no flag has an endTime.
        content?.items?.mapNotNull { it.dealFlag }?.firstOrNull { !it.endTime.isNullOrBlank() }
    }
    // The second argument is false when no flag with an endTime was found.
    val countdown = rememberDealCountdown(firstDealFlag?.endTime ?: "", firstDealFlag != null)

    // 진행 중인 카운트다운을 본 뒤 종료되면 PendingMessage 전달
    var countdownActivated by remember(firstDealFlag?.endTime) { mutableStateOf(false) }
    // The effect restarts whenever active or expired changes. A countdown that is already expired
    // at first composition never set countdownActivated, so it sends no PendingMessage.
    LaunchedEffect(countdown.active, countdown.expired) {
        if (!countdown.active) return@LaunchedEffect
        if (!countdown.expired) {
            countdownActivated = true
        } else if (countdownActivated) {
            onAction(RollingBannerEvent.PendingMessage)
        }
    }

    // 1초 딜레이 → Visible → (300ms 후) Playing(marquee 시작)
    LaunchedEffect(content, gateOpen, presentationKey) {
        if (content == null || !gateOpen) return@LaunchedEffect
        // The effect also restarts when gateOpen or content changes. This guard makes the delayed
        // reveal run only from Idle, once per presentationKey.
        if (revealPhase != RevealPhase.Idle) return@LaunchedEffect
        delay(1000.milliseconds)
        revealPhase = RevealPhase.Visible
        // This 300ms equals the enter animation's duration, so Playing, and with it autoScroll,
        // begins about when the slide-in finishes.
        delay(300.milliseconds)
        revealPhase = RevealPhase.Playing
    }

    // Idle and Dismissed both count as hidden.
    val visible = (revealPhase == RevealPhase.Visible || revealPhase == RevealPhase.Playing)

    // The banner enters by sliding up from one full height below while fading in, both over 300ms
    // with linear easing.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier.fillMaxWidth(),
        enter = slideInVertically(
            animationSpec = androidx.compose.animation.core.tween(300, easing = androidx.compose.animation.core.LinearEasing),
            initialOffsetY = { fullHeight -> fullHeight }
        ) + fadeIn(
            animationSpec = androidx.compose.animation.core.tween(300, easing = androidx.compose.animation.core.LinearEasing)
        ),
    ) {
        // visible depends only on revealPhase, so this check keeps a null content from being
        // drawn.
        if (content != null) {
            RollingBannerContent(
                state = content,
                onEvent = { event ->
                    when (event) {
                        is RollingBannerEvent.ItemClick -> {
                            // revealPhase is set first so the banner starts hiding, and the click
                            // is then still forwarded to onAction.
                            revealPhase = RevealPhase.Dismissed
                            onAction(event)
                        }
                        else -> onAction(event)
                    }
                },
                countdown = countdown,
                autoScroll = (revealPhase == RevealPhase.Playing),
            )
        }
    }
}
