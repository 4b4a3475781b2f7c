/*
 * Turns the current UploadState into what the register screen shows. Uploading and transforming
 * each show a progress dialog, and a failure shows a dialog with the exception message. The
 * initialized and finished states draw nothing. Each branch logs its state name first. Success
 * draws nothing and calls onComplete directly from composition.
 */
package com.renvadex.mediatool.presentation.screen.register.composables

import androidx.compose.runtime.Composable
import com.renvadex.mediatool.presentation.composables.CommonDialog
import com.renvadex.mediatool.presentation.screen.register.composables.dialogs.UploadDialog
import com.renvadex.mediatool.presentation.screen.register.state.UploadState
import com.renvadex.mediatool.util.ToolLogger

@Composable
fun UploadProgress(
    uploadState: UploadState,
    uploadProgress: Int,
    transformProgress: Int,
    onComplete: () -> Unit,
    resetUploadState: () -> Unit,
) {
    when (uploadState) {
        is UploadState.Initialized -> {
            ToolLogger.instance.logDefault("### UploadState.Init")
        }

        is UploadState.Uploading -> {
            ToolLogger.instance.logDefault ("### UploadState.Uploading")
            // Upload and transform progress arrive as separate values, and each dialog reads only
            // its own.
            UploadDialog(
                text = "업로드 중입니다.",
                progress = uploadProgress
            )
        }

        is UploadState.Transform -> {
            ToolLogger.instance.logDefault("### UploadState.Transform")

            UploadDialog(
                text = "영상 변환 중입니다.",
                progress = transformProgress
            )
        }

        is UploadState.Success -> {
            ToolLogger.instance.logDefault("### UploadState.Success")
            // This runs during composition, so onComplete fires whenever this branch is composed
            // while the state is Success.
            onComplete()
        }

        is UploadState.Error -> {
            ToolLogger.instance.logDefault("### UploadState.Error: " + uploadState.exception.message)
            // A null exception message is shown as the text "null" because of toString. Confirming
            // calls resetUploadState, which is the only way out of this dialog here.
            CommonDialog(
                title = "업로드 실패",
                message = uploadState.exception.message.toString(),
                onConfirm = { resetUploadState() }
            )
        }

        is UploadState.Finished -> {
            ToolLogger.instance.logDefault("### UploadState.Finished")

        }
        else -> {}
    }
}
