/*
 * Compose and Android helpers for choosing content by a flag, parsing colors and dp values with
 * fallbacks, exposing keyboard visibility and height as state, drawing a scrollbar, blocking
 * vertical drags and showing a timed snackbar. verticalScrollWithScrollbar puts the scrollbar
 * drawing ahead of verticalScroll on one ScrollState, so the bar reads that state's value and
 * maxValue. showTimedSnackbar and getSnackbarJob share the file-level snackbarJob, so each new
 * call cancels the one before it.
 */
package com.renvadex.mediatool.util

import android.content.Context
import android.util.TypedValue
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.max

/**
 * Holds the job from the latest showTimedSnackbar call and is replaced on every call.
 */
private var snackbarJob: Job? = null

@Composable
fun BooleanCompose(
    condition: Boolean,
    whenTrue: @Composable () -> Unit,
    whenFalse: @Composable () -> Unit
) {
    if (condition) whenTrue() else whenFalse()
}

@Composable
fun OnTrueCompose(
    condition: Boolean,
    content: @Composable () -> Unit
) {
    if (condition) {
        content()
    }
}

fun getSnackbarJob(): Job? {
    return snackbarJob
}

/**
 * Any exception from parsing yields Unspecified instead of failing.
 */
fun Color.Companion.parseColorOrUnspecified(color: String): Color {
    return try {
        Color(android.graphics.Color.parseColor(color))
    } catch (_: Exception) { Unspecified }
}

@Composable
fun keyboardAsState(): State<Boolean> {
    // The keyboard inset's bottom is above zero only while the keyboard takes space;
    // rememberUpdatedState hands back a State holding the value from the latest composition.
    val isImeVisible = WindowInsets.ime.getBottom(LocalDensity.current) > 0
    return rememberUpdatedState(isImeVisible)
}

@Composable
fun keyboardHeightAsState(): State<Int> {
    val height = WindowInsets.ime.getBottom(LocalDensity.current)
    return rememberUpdatedState(height)
}


@Composable
fun Modifier.scrollbar(
    state: ScrollState,
    direction: Orientation,
    scrollbarWidth: Dp = 4.dp,
    scrollbarColor: Color = Color.LightGray,
    paddingValues: PaddingValues = PaddingValues(0.dp)
): Modifier = composed {
    drawWithContent {
        drawContent()
        // The bar is drawn after the content so it sits on top, and only while a scroll is
        // running, so it vanishes when scrolling stops.
        if (state.isScrollInProgress) {
            val (paddingTop, paddingBottom, paddingStart, paddingEnd) = listOf(
                paddingValues.calculateTopPadding().toPx(),
                paddingValues.calculateBottomPadding().toPx(),
                paddingValues.calculateStartPadding(layoutDirection).toPx(),
                paddingValues.calculateEndPadding(layoutDirection).toPx()
            )
            val firstDisplayedItemScrollOffset = state.value
            val isVertical = direction == Orientation.Vertical
            val mainAxisLength = if (isVertical) size.height else size.width
            val crossAxisLength = if (isVertical) size.width else size.height
            // Total length is the viewport plus maxValue, kept at least 0.001 so the divisions
            // below never divide by zero.
            val totalContentSize = max(state.maxValue + mainAxisLength, 0.001f)
            // Example: viewport 1000 px and maxValue 3000 give a total of 4000, so the bar is 1000
            // / 4000 * 1000 = 250 px minus the main-axis padding; at value 1500 it starts 1500 *
            // 1000 / 4000 = 375 px down.
            val scrollbarSize = mainAxisLength / totalContentSize *
                    mainAxisLength - if (isVertical) {
                paddingTop + paddingBottom
            } else {
                paddingStart + paddingEnd
            }
            val scrollbarLengthPx = scrollbarWidth.toPx()
            val scrollbarStartOffset = firstDisplayedItemScrollOffset * mainAxisLength / totalContentSize
            // A vertical bar hugs the end edge: the right side in left-to-right layouts, the left
            // side otherwise.
            val offset = if (isVertical) {
                Offset(
                    if (layoutDirection == LayoutDirection.Ltr) {
                        crossAxisLength - scrollbarLengthPx - paddingEnd
                    } else {
                        paddingStart
                    },
                    scrollbarStartOffset + paddingTop
                )
            } else {
                Offset(
                    if (layoutDirection == LayoutDirection.Ltr) {
                        scrollbarStartOffset + paddingStart
                    } else {
                        // In right-to-left layouts a horizontal bar is mirrored, measured back
                        // from the far end.
                        mainAxisLength - scrollbarStartOffset - scrollbarSize - paddingEnd
                    },
                    crossAxisLength - scrollbarLengthPx - paddingBottom
                )
            }
            val size = if (isVertical) {
                Size(scrollbarLengthPx, scrollbarSize)
            } else {
                Size(scrollbarSize, scrollbarLengthPx)
            }
            drawRoundRect(
                color = scrollbarColor,
                topLeft = offset,
                size = size,
                cornerRadius = CornerRadius(scrollbarLengthPx / 2F, scrollbarLengthPx / 2F)
            )
        }
    }
}

fun showTimedSnackbar(
    snackbarHostState: SnackbarHostState,
    scope: CoroutineScope,
    message: String,
    durationMillis: Long = 3000L,
    onDismissed: () -> Unit = {}
) {
    // Cancelling the earlier job first makes sure a new message replaces the old one.
    getSnackbarJob()?.cancel()
    snackbarJob = scope.launch {
        // The snackbar runs as a child so the parent can time it; cancelling snackbarJob after the
        // delay also cancels this child and ends its showSnackbar.
        launch {
            snackbarHostState.showSnackbar(message, duration = SnackbarDuration.Short)
        }
        delay(durationMillis)
        // cancel only marks the job, and nothing suspends after it, so onDismissed still runs.
        snackbarJob?.cancel()
        // 스낵바 종료 후 추가로 보여줄 작업.
        onDismissed()
    }
}

fun String.parseColorOrDefault(default: Color): Color {
    // Any string parseColor rejects returns default.
    return try { Color(android.graphics.Color.parseColor(this)) } catch (e: Exception) { default }
}

@Composable
fun Int.toDp(): Dp {
    // Inside with, toDp resolves to Density's conversion, turning this pixel count into dp at the
    // current density.
    return with(LocalDensity.current) { this@toDp.toDp() }
}

fun String.parseDpOrDefault(default: Dp): Dp {
    // Only whole-number strings parse; values like "12.5" or "12dp" fall back to default.
    return try { this.toInt().dp } catch (e: Exception) { default }
}

fun Float.dpToPixels(context: Context): Int {
    // The pixel result is truncated: 1.5 dp at density 1.5 gives 2.25, stored as 2.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        context.resources.displayMetrics
    ).toInt()
}

@Composable
fun Dp.toSp(): TextUnit {
    return with(LocalDensity.current) {
        this@toSp.toSp()
    }
}

fun Modifier.verticalScrollDisabled(): Modifier {
    // Initial pass sees events before children, so consuming every change with any vertical
    // movement keeps nested scrollables from taking those drags; purely horizontal moves pass
    // through untouched.
    return pointerInput(Unit) {
        awaitPointerEventScope {
            while (true) {
                val event = awaitPointerEvent(PointerEventPass.Initial)
                event.changes.forEach { change ->
                    if (abs(change.positionChange().y) > 0) {
                        change.consume()
                    }
                }
            }
        }
    }
}

/**
 * scrollbar comes before verticalScroll, so its draw size is the visible viewport, which the
 * length math in scrollbar relies on.
 */
@Composable
fun Modifier.verticalScrollWithScrollbar(
    state: ScrollState,
    enabled: Boolean = true,
    flingBehavior: FlingBehavior? = null,
    reverseScrolling: Boolean = false,
    scrollConfig: ScrollConfig = ScrollConfig()
): Modifier = this
    .scrollbar(
        state = state,
        direction = Orientation.Vertical,
        scrollbarWidth = scrollConfig.thickness,
        scrollbarColor = scrollConfig.color,
        paddingValues = scrollConfig.contentPadding
    )
    .verticalScroll(state, enabled, flingBehavior, reverseScrolling)
