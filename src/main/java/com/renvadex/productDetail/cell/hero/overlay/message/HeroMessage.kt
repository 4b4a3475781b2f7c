/*
 * Shows a list of styled text messages one at a time in a rounded overlay, each rising into place,
 * holding, then rising out while fading. A single LaunchedEffect walks the list in order and
 * drives two Animatables, for vertical offset and alpha, plus a current index and a visibility
 * flag. Composition only reads that shared state and draws the current message with the animated
 * offset and alpha. After each entry finishes, a MessageExposed event goes to the handler from
 * LocalHeroEvent. When the last message has left, the overlay hides itself for good until a
 * different message list arrives.
 */
package com.renvadex.productDetail.cell.hero.overlay.message

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.renvadex.cell.compose.component.util.toTextUnit
import com.renvadex.productDetail.cell.hero.HeroEvent
import com.renvadex.productDetail.cell.hero.LocalHeroEvent
import com.renvadex.productDetail.cell.hero.heroPreviewMessagesUiState
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

/**
 * Hero 메시지 슬라이드업 페이드 인/아웃 애니메이션 상수.
 * 아래에서 위로 슬라이드업하며 등장, 짧은 노출 후 위로 슬라이드업하며 퇴장.
 *
 * 이징은 CSS cubic-bezier 표기를 그대로 사용한다.
 * - enter: cubic-bezier(0.16, 1, 0.3, 1)・500ms
 * - exit : cubic-bezier(0.4, 0, 0.6, 1)・800ms
 */
private const val ENTER_DURATION_MS = 500
private const val EXIT_MOVE_DURATION_MS = 800
/**
 * Shorter than the move, so the text is fully transparent halfway through the exit slide.
 */
private const val EXIT_OPACITY_DURATION_MS = 400
/**
 * Each message takes 500 + 1200 + 800 = 2500 ms in total, because the exit waits for the longer
 * move, so three messages finish after 7500 ms.
 */
private const val HOLD_DURATION_MS = 1_200L

/** cubic-bezier(0.16, 1, 0.3, 1) — 등장 시 빠르게 목표 근처로 와서 천천히 머무는 곡선 */
internal val EnterEasing = CubicBezierEasing(0.16f, 1f, 0.3f, 1f)

/** cubic-bezier(0.4, 0, 0.6, 1) — 퇴장 시 천천히 시작해 가속 후 다시 감속하는 곡선 */
internal val ExitEasing = CubicBezierEasing(0.4f, 0f, 0.6f, 1f)

private val OVERLAY_HORIZONTAL_PADDING = 12.dp
private val OVERLAY_VERTICAL_PADDING = 4.dp
private val OVERLAY_CORNER_RADIUS = 12.dp
private val OVERLAY_MIN_HEIGHT = 24.dp
/**
 * Used as a raw float of dp units: each message starts 12dp below its resting place.
 */
private val ENTER_OFFSET = 12.dp
internal val EXIT_OFFSET = 6.dp

/** Hero rolling message overlay — 슬라이드업 페이드 리스트 */
@Composable
fun HeroMessage(
        state: HeroMessageUiState,
        modifier: Modifier = Modifier,
) {
    val emit = LocalHeroEvent.current
    val messages = state.messages
    // An empty list draws nothing and starts no animation.
    if (messages.isEmpty()) return

    // Every piece of state is keyed on the list, so a new list resets the index, visibility and
    // both animations to their starting values.
    val isVisible = remember(messages) { mutableStateOf(true) }
    val currentIndex = remember(messages) { mutableIntStateOf(0) }
    val offsetY = remember(messages) { Animatable(0f) }
    val alpha = remember(messages) { Animatable(0f) }

    // Keyed on the same list, so a new list cancels the running sequence and starts again from the
    // first message; the sequence plays once and does not loop.
    LaunchedEffect(messages) {
        isVisible.value = true
        val lastIndex = messages.lastIndex
        for (i in 0..lastIndex) {
            currentIndex.intValue = i

            // Snapping moves the text back down from the previous exit position at -6, so every
            // message rises in from below rather than carrying on from where the last one stopped.
            offsetY.snapTo(ENTER_OFFSET.value)
            alpha.snapTo(0f)

            // Runs offset and alpha together and suspends until both finish, so the exposure event
            // and the hold only start once the entry is complete.
            coroutineScope {
                awaitAll(
                        async {
                            offsetY.animateTo(
                                    targetValue = 0f,
                                    animationSpec =
                                            tween(
                                                    durationMillis = ENTER_DURATION_MS,
                                                    easing = EnterEasing,
                                            ),
                            )
                        },
                        async {
                            alpha.animateTo(
                                    targetValue = 1f,
                                    animationSpec =
                                            tween(
                                                    durationMillis = ENTER_DURATION_MS,
                                                    easing = EnterEasing,
                                            ),
                            )
                        },
                )
            }

            // Fires once per index, after that message is fully shown; if the effect is cancelled
            // during the entry, no event is sent for it.
            emit(HeroEvent.MessageExposed(position = i))
            delay(HOLD_DURATION_MS.milliseconds)

            // Alpha reaches 0 at 400 ms, but the scope waits for the 800 ms slide, so the next
            // message snaps in only after that.
            coroutineScope {
                awaitAll(
                        async {
                            alpha.animateTo(
                                    targetValue = 0f,
                                    animationSpec =
                                            tween(
                                                    durationMillis = EXIT_OPACITY_DURATION_MS,
                                                    easing = ExitEasing,
                                            ),
                            )
                        },
                        async {
                            offsetY.animateTo(
                                    targetValue = -EXIT_OFFSET.value,
                                    animationSpec =
                                            tween(
                                                    durationMillis = EXIT_MOVE_DURATION_MS,
                                                    easing = ExitEasing,
                                            ),
                            )
                        },
                )
            }
        }
        // Hides the overlay after the last exit, which makes the check below return before drawing
        // the Box.
        isVisible.value = false
    }

    if (!isVisible.value) return

    // The rounded clip also cuts off any part of the offset card that lies outside the box, so
    // text entering from 12dp below is partly hidden until it slides into place.
    Box(
            modifier =
                    modifier
                            .testTag("pdp:cell:hero:rolling_message")
                            .fillMaxWidth()
                            .heightIn(min = OVERLAY_MIN_HEIGHT)
                            .clip(RoundedCornerShape(OVERLAY_CORNER_RADIUS)),
            contentAlignment = Alignment.TopStart,
    ) {
        // The index always stays within 0..lastIndex, so this guard only returns early if the list
        // is shorter than the stored index.
        val current = messages.getOrNull(currentIndex.intValue) ?: return

        HeroMessageCard(
                backgroundColor = state.backgroundColor,
                message = current,
                modifier =
                        Modifier.fillMaxWidth()
                                .offset(y = offsetY.value.dp)
                                .alpha(alpha.value),
        )
    }
}

@Composable
private fun HeroMessageCard(
        backgroundColor: Color,
        message: AnnotatedString,
        modifier: Modifier = Modifier,
) {
    // The outer Box takes the full width and the moving modifiers, while the Text inside keeps its
    // own width, so the coloured pill fits the message and not the overlay.
    Box(modifier = modifier) {
        Text(
                text = message,
                modifier =
                        Modifier.align(Alignment.CenterStart)
                                .background(
                                        backgroundColor,
                                        RoundedCornerShape(OVERLAY_CORNER_RADIUS),
                                )
                                .padding(
                                        horizontal = OVERLAY_HORIZONTAL_PADDING,
                                        vertical = OVERLAY_VERTICAL_PADDING,
                                ),
                fontSize = 12.dp.toTextUnit(),
                overflow = TextOverflow.Clip,
                maxLines = 1,
        )
    }
}

/**
 * Preview runs the same sequence with the sample message state, so the card disappears after its
 * messages have played.
 */
@Preview(name = "롤링 넛징", showBackground = true)
@Composable
private fun HeroMessagePreview() {
    HeroMessage(state = heroPreviewMessagesUiState())
}
