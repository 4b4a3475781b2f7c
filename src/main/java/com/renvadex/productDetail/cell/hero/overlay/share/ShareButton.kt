/*
 * Renders the hero image's floating share control as a circular button holding a share icon,
 * passing taps straight to the caller's callback; a preview shows it on a light grey background.
 */
package com.renvadex.productDetail.cell.hero.overlay.share

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.renvadex.DrawableIds
import com.renvadex.productDetail.cell.hero.overlay.HeroCircleButton
import com.renvadex.productDetail.cell.hero.overlay.HeroCircleButtonIconSize

/**
 * Hero floating [공유] button. Stateless — 탭 시 [onClick] 만 호출한다.
 */
@Composable
fun ShareButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The content description, test tag and click handler all sit on the outer circle, so the
    // whole circle is the tap target and the single accessible element.
    HeroCircleButton(
        contentDescription = "공유",
        modifier = modifier
            .testTag("pdp:cell:hero:share")
            .clickable(onClick = onClick),
    ) {
        // The icon's own contentDescription is null because the enclosing button already announces
        // it.
        Image(
            painter = painterResource(DrawableIds.ic_share_24), // 공유 아이콘
            contentDescription = null,
            modifier = Modifier.size(HeroCircleButtonIconSize),
        )
    }
}

@Preview(showBackground = true, name = "공유", backgroundColor = 0xFFE0E0E0)
@Composable
private fun ShareButtonPreview() {
    ShareButton(onClick = {})
}
