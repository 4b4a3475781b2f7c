/*
 * Shows a confirm or cancel dialog either when the caller passes isVisible or after a back press
 * is intercepted; the back-press flag is local and either button clears it.
 */
package com.renvadex.mediatool.presentation.composables

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

@Composable
fun BackHandleCancelDialog(
    isVisible: Boolean = false,
    title: String, content: String,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    var isShowDialog by remember { mutableStateOf(false) }

    // Enabled whenever composed, so back presses never reach the default handling.
    BackHandler {
        isShowDialog = true
    }

    // When isVisible is true, the buttons only clear the local flag, so the dialog stays until the
    // caller hides it.
    if (isVisible || isShowDialog) {
        CommonDialog(
            title = title,
            message = content,
            onConfirm = {
                isShowDialog = false
                onConfirm()
            },
            onCancel = {
                isShowDialog = false
                onCancel()
            }
        )
    }
}
