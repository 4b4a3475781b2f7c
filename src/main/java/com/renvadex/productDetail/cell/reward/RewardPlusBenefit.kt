/*
 * Renders a tappable plus-benefit box from a RewardPlusBenefitUiState. The box is a rounded column
 * with a faint red tint and border. It holds an optional icon-and-link row above an optional
 * centered title. Each piece is drawn only when its state field is non-null, and the icon also
 * needs a non-blank URL. Taps anywhere in the box go to onClick, and a preview builds the box from
 * rewardPreviewUiState.
 */
package com.renvadex.productDetail.cell.reward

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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage

import com.renvadex.cell.compose.component.util.toTextUnit
import com.renvadex.DrawableIds
import com.renvadex.productDetail.core.ui.compose.theme.ProductDetailColors

/**
 * Alpha 13/255 (about 5%) over alertRed gives a faint tint; the border below uses 31/255 (about
 * 12%).
 */
private val PLUS_BOX_BACKGROUND: Color = ProductDetailColors.alertRed.copy(alpha = 0.050980393f)
private val PLUS_BOX_BORDER: Color = ProductDetailColors.alertRed.copy(alpha = 0.12156863f)

/** 옅은 배경 박스 안 플러스 혜택 문구. 박스 전체를 탭하면 onClick이 호출된다. */
@Composable
fun RewardPlusBenefit(
    state: RewardPlusBenefitUiState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The clip comes before the background and clickable so the tint and the press ripple stay
    // inside the 4dp rounded corners. The padding comes last, so the padded area is also part of
    // the tap target.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(4.dp))
            .border(1.dp, PLUS_BOX_BORDER, RoundedCornerShape(4.dp))
            .background(PLUS_BOX_BACKGROUND)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            // takeIf drops empty or whitespace-only URLs, so no image request is made and the
            // trailing spacer is skipped too. Only the image height is fixed at 12dp.
            state.iconUrl?.takeIf { it.isNotBlank() }?.let { url ->
                AsyncImage(
                    model = url,
                    contentDescription = null,
                    modifier = Modifier.height(12.dp),
                )
                // The spacer sits inside the let, so the 4dp gap exists only when an icon is
                // actually shown.
                Spacer(Modifier.width(4.dp))
            }
            // The link text and the see-more arrow share this null check, so a null linkText hides
            // both.
            state.linkText?.let { linkText ->
                // 한 줄로 표시하고 넘치면 말줄임.
                Text(
                    text = linkText,
                    fontSize = 14.dp.toTextUnit(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Spacer(Modifier.width(4.dp))
                // This arrow is decorative, with a null contentDescription, and is drawn at a
                // fixed 16dp.
                Image(
                    painter = painterResource(id = DrawableIds.ic_seemore_18),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                )
            }
        }
        // The title spans the full width and is centered, wrapping to at most two lines before it
        // ends in an ellipsis. Font sizes are given in dp and converted through toTextUnit.
        state.title?.let { title ->
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = ProductDetailColors.gray800,
                fontSize = 13.dp.toTextUnit(),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }
}

/**
 * The preview renders at a 360dp width with a background, grouped under the plus label.
 */
@Preview(name = "plus-box", showBackground = true, widthDp = 360, group = "플러스")
@Composable
private fun RewardPlusBenefitBoxPreview() {
    val state = rewardPreviewUiState()
    // The preview depends on rewardPreviewUiState supplying a non-null plusBenefit, and a null
    // would throw here.
    RewardPlusBenefit(state = state.plusBenefit!!, onClick = {})
}
