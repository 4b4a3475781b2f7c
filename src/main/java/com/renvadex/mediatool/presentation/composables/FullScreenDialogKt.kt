package com.renvadex.mediatool.presentation.composables

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * Main content composable for the full screen dialog.
 *
 * @param dismissOnBackPress Boolean indicating whether the dialog should be dismissed when the back button is pressed.
 * @param onDismissRequest Lambda function to be called when the dialog should be dismissed.
 * @param content Composable content to be displayed inside the dialog; receives the screen height without the system bars.
 */
@Composable
fun FullScreenDialog(
    dismissOnBackPress: Boolean = true,
    onDismissRequest: () -> Unit,
    content: @Composable (height: Dp) -> Unit,
) {
    val systemBarsTopPadding = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    val systemBarsBottomPadding =
        WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    // Insets are subtracted from the configured screen height. For example, 800 dp minus a 24 dp
    // status bar and a 48 dp navigation bar gives 728 dp.
    val adjustedScreenHeight = screenHeight - (systemBarsTopPadding + systemBarsBottomPadding)

    // Outside taps never dismiss. Back press calls onDismissRequest only when dismissOnBackPress
    // is true.
    Dialog(
        onDismissRequest = { onDismissRequest() },
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            dismissOnClickOutside = false,
            dismissOnBackPress = dismissOnBackPress,
            decorFitsSystemWindows = false,
        ),
    ) {
        // On API 35 and above, a positive height sizes the surface directly. A zero or negative
        // result falls through to the Scaffold path instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && adjustedScreenHeight > 0.dp) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(adjustedScreenHeight)
                    .background(Color.White),
            ) {
                content(adjustedScreenHeight)
            }
            // Returning here skips the Scaffold branch, so content is composed only once.
            return@Dialog
        }

        // Scaffold padding insets the surface here, but content still receives
        // adjustedScreenHeight, which may be zero or negative.
        Scaffold { paddingValues ->
            Surface(
                modifier = Modifier
                    .padding(paddingValues)
                    .background(Color.White),
            ) {
                content(adjustedScreenHeight)
            }
        }
    }
}
