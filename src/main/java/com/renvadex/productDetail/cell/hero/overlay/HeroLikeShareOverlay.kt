/*
 * Stacks a like button above a share button, centered horizontally with a fixed gap between them.
 * It forwards both clicks to the caller and holds no state of its own.
 */
package com.renvadex.productDetail.cell.hero.overlay

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.renvadex.productDetail.cell.hero.overlay.like.LikeButton
import com.renvadex.productDetail.cell.hero.overlay.share.ShareButton

/**
 * Hero 미디어 위에 겹쳐 표시하는 좋아요 / 공유 버튼.
 * 두 버튼을 세로로 [LikeShareButtonGap] 간격, 가운데 정렬로 배치.
 */
@Composable
fun HeroLikeShareOverlay(
    liked: Boolean,
    likeEnabled: Boolean,
    onLikeClick: () -> Unit,
    onShareClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(LikeShareButtonGap),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // likeEnabled only feeds animateToggle, and onLikeClick is passed through unchanged, so
        // whether taps still fire when likeEnabled is false depends on LikeButton.
        LikeButton(
            liked = liked,
            animateToggle = likeEnabled,
            onClick = onLikeClick,
        )
        ShareButton(onClick = onShareClick)
    }
}

/** 좋아요 / 공유 버튼 사이 간격 8dp. */
private val LikeShareButtonGap = 8.dp

@Preview(showBackground = true, backgroundColor = 0xFFE0E0E0, name = "찜+공유")
@Composable
private fun HeroLikeShareOverlayPreview() {
    // Previews the unliked state with the toggle animation off and no-op callbacks.
    HeroLikeShareOverlay(
        liked = false,
        likeEnabled = false,
        onLikeClick = {},
        onShareClick = {},
    )
}
