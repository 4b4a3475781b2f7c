/*
 * Shows caller content in a window-filling dialog on a white surface inside a Scaffold; dismissal
 * requests only call onCancel, so the caller hides the dialog by no longer composing it.
 */
package com.renvadex.mediatool.presentation.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun FullScreenDialog(
    dismissOnBackPress: Boolean = true,
    onCancel: () -> Unit,
    content: @Composable (() -> Unit)
) {
    // Taps outside never dismiss the dialog, and a back press calls onCancel only when
    // dismissOnBackPress is true.
    val properties = DialogProperties(
        dismissOnBackPress = dismissOnBackPress,
        dismissOnClickOutside = false,
        usePlatformDefaultWidth = false,
        decorFitsSystemWindows = false
    )
    Dialog(onDismissRequest = { onCancel() }, properties = properties) {
        Scaffold {
            // Padding comes before background, so the Scaffold's inset margin stays unpainted.
            Surface(
                modifier = Modifier
                    .padding(it)
                    .background(Color.White)
            ) { content() }
        }
    }
}
