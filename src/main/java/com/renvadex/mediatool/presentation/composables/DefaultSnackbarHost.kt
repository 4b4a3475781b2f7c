/*
 * Compose snackbar host that shows each snackbar's message as a single-line white text bar on a
 * translucent black rounded background, optionally shifted vertically by yOffset.
 * DefaultSnackbarHost passes only the message from the snackbar visuals to
 * DefaultSnackbarHostContent, so action labels and dismiss actions are not drawn.
 */
package com.renvadex.mediatool.presentation.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.renvadex.mediatool.util.toSp

/**
 * 기본 Snackbar 호스트 컴포저블.
 *
 * @param state SnackbarHostState
 * @param yOffset y축 오프셋
 */
@Composable
fun DefaultSnackbarHost(state: SnackbarHostState, yOffset : Dp = 0.dp) {
    SnackbarHost(
        modifier = Modifier.offset(y=yOffset),
        hostState = state,
        snackbar = { DefaultSnackbarHostContent(it.visuals.message) }
    )
}
/**
 * 기본 Snackbar 호스트 컨텐트 컴포저블.
 *
 * @param message 메시지
 */
@Composable
fun DefaultSnackbarHostContent(message: String) {
    // The first horizontal padding insets the background 16dp from the screen edges. The second,
    // applied after background, insets the text a further 16dp inside the bar.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(horizontal = 16.dp)
            .background(
                color = Color(0xCC000000),
                shape = RoundedCornerShape(4.dp)
            )
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        Text(
            message,
            maxLines = 1,
            style = TextStyle(
                color = Color.White,
                fontSize = 14.dp.toSp(),
                fontWeight = FontWeight.Normal
            )
        )
    }
}
