/*
 * Shows a modal upload-progress dialog: a fixed-size white card with a bold caption, a looping
 * animation and a percentage figure, stacked from the top and centred horizontally. Back presses
 * and taps outside are both ignored, and onDismissRequest is empty, so the dialog stays on screen
 * until the caller stops composing UploadDialog. LottieLoader supplies the animation shown inside
 * the card. The progress value is shown as given, with no clamping, so 42 reads "42%" and 130
 * reads "130%".
 */
package com.renvadex.mediatool.presentation.screen.register.composables.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.renvadex.mediatool.MediaToolRawResources
import com.renvadex.mediatool.util.ToolLogger
import com.renvadex.mediatool.util.toSp

@Composable
fun LottieLoader() {
    // The composition loads from the raw resource asynchronously, and the delegated value is null
    // until it is ready, so the animation area stays blank at first.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(MediaToolRawResources.mt_uploading))
    LottieAnimation(
        composition = composition,
        iterations = LottieConstants.IterateForever,
    )
}

@Composable
fun UploadDialog(text: String, progress: Int) {
    // This runs on every recomposition, so each new progress value the caller passes writes
    // another log line.
    ToolLogger.instance.logDefault("### UploadDialog: $text, $progress")
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        ),
    ) {
        Column(
            modifier = Modifier
                .width(264.dp)
                .height(230.dp)
                .background(color = Color(0xffffffff), shape = RoundedCornerShape(8.dp)),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(32.dp))
            Text(
                text = text, style = TextStyle(
                    color = Color(0xff000000),
                    fontSize = 14.dp.toSp(),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.dp.toSp()
                )
            )
            Spacer(modifier = Modifier.height(24.dp))
            // The box gives the animation a fixed 90 by 76 dp area pinned to its top-left corner,
            // so the vertical spacing around it does not depend on the animation's own size.
            Box(
                modifier = Modifier
                    .width(90.dp)
                    .height(76.dp), contentAlignment = Alignment.TopStart
            ) {
                LottieLoader()
            }
            Spacer(modifier = Modifier.height(10.dp))
            // The percentage sign is appended here, so callers pass a bare number.
            Text(
                text = "$progress%", style = TextStyle(
                    color = Color(0xffff0038),
                    fontSize = 17.dp.toSp(),
                    fontWeight = FontWeight(700),
                    textAlign = TextAlign.Center,
                )
            )
        }
    }
}
