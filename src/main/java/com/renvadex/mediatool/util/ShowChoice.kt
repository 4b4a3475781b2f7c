package com.renvadex.mediatool.util

import android.content.Context
import android.net.Uri
import com.renvadex.mediatool.presentation.screen.register.viewmodel.RegisterViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Sends the checked register form. A video picked on the device is first converted by
 * TransformerUtil (its progress shows as the transform state) and the converted file is uploaded;
 * an edit that keeps the server's video (http) or has none sends the forms alone.
 */
fun ChoiceUtil.showChoice(context: Context, scope: CoroutineScope, viewModel: RegisterViewModel, videoUri: Uri) {
    if (videoUri == Uri.EMPTY || videoUri.scheme?.contains("http") == true) {
        viewModel.registerForm(null)
        return
    }
    viewModel.startTransform(0)
    TransformerUtil.transformVideo(
        context,
        scope,
        videoUri,
        progressCallback = { viewModel.startTransform(it) },
        errorCallback = { viewModel.setUploadError("일시적인 오류로 업로드에 실패하였습니다. 앱을 재실행 후 다시 시도해 주세요.") },
        completeCallback = { viewModel.registerForm(it) }
    )
}
