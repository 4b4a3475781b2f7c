package com.renvadex.productDetail.cell.benefit

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.renvadex.DrawableIds

/**
 * 혜택 행 chevron slot. slot 이 넘기는 text 는 사용하지 않음.
 */
@Composable
fun BenefitChevronIcon(text: String) {
    // Fills the size the caller gives the slot. It is decorative, so contentDescription is null
    // and screen readers skip it.
    Image(
        painter = painterResource(DrawableIds.ic_chevron_right_nor),
        contentDescription = null,
        modifier = Modifier.fillMaxSize()
    )
}
