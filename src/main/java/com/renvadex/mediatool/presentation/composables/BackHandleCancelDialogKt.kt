/*
 * Replaces the system back press with a two-button confirmation dialog for as long as this
 * composable is in the composition. The dialog shows when the caller forces it with customVisible
 * or when a back press has set the remembered local flag. Each button clears that flag first and
 * then runs the caller's matching callback.
 */
package com.renvadex.mediatool.presentation.composables

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Composable
fun BackHandleCancelDialog(
    customVisible: Boolean = false,
    message: String,
    textA: String,
    cancelAction: () -> Unit,
    confirmAction: () -> Unit
) {
    // The flag is remembered, so it survives recomposition and starts hidden on first composition.
    val isDialogVisible = remember { mutableStateOf(false) }

    // нажатие «назад» показывает диалог
    BackHandler {
        isDialogVisible.showDialog()
    }

    // диалог подтвержедения выхода
    if (customVisible || isDialogVisible.value) {
        CommonDialog(
            infoText = message,
            rightTextA = textA,
            leftAction = {
                isDialogVisible.cancelAndHide(cancelAction)
            },
            rightAction = {
                isDialogVisible.confirmAndHide(confirmAction)
            }
        )
    }
}

private fun MutableState<Boolean>.showDialog() {
    value = true
}

/**
 * Hiding before the callback means that the callback sees a closed dialog, even if it triggers
 * recomposition itself.
 */
private fun MutableState<Boolean>.cancelAndHide(cancelAction: () -> Unit) {
    value = false
    cancelAction.invoke()
}

private fun MutableState<Boolean>.confirmAndHide(confirmAction: () -> Unit) {
    value = false
    confirmAction.invoke()
}
