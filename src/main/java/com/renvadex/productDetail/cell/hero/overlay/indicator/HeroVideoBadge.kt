/*
 * Draws a small circular video badge: a 24dp box clipped to a circle with a translucent black
 * fill, with a play icon centered inside.
 */
package com.renvadex.productDetail.cell.hero.overlay.indicator

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.renvadex.DrawableIds

/** 동영상 배지 (24dp 원형, 검정 알파 0.2 배경에 재생 아이콘). */
@Composable
fun HeroVideoBadge(modifier: Modifier = Modifier) {
    // The caller's modifier is applied first, so its padding or offsets sit outside the badge. The
    // clip comes before the background, so the black fill is circular rather than square.
    Box(
        modifier = modifier
            .testTag("pdp:cell:hero:video_badge")
            .wrapContentSize()
            .size(24.dp)
            .clip(CircleShape)
            .background(Color.Black.copy(alpha = 0.2f)),
        contentAlignment = Alignment.Center,
    ) {
        // The icon has no content description, so accessibility services get no label from this
        // badge.
        Image(
            painter = painterResource(DrawableIds.ic_play_12),
            contentDescription = null,
        )
    }
}

/**
 * Preview of the badge on a plain background, using default arguments.
 */
@Preview(name = "동영상 배지", showBackground = true, group = "CARD / Controls")
@Composable
private fun HeroVideoBadgePreview() {
    HeroVideoBadge()
}
