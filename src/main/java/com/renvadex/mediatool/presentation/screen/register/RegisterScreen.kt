/*
 * Shows the form for registering or updating a video and moves it through the view model's loading
 * states. The view model is built from the three use cases and given targetId. The when block then
 * reacts to state.loadingState: Initialized starts the play-info request, Error retries it and
 * finally gives up with a dialog, and Success draws the form. A chosen video passes a length check
 * against the server limit before its URI and first-frame thumbnail are stored. Submitting runs
 * validation, an optional agreement dialog and then ChoiceUtil.showChoice. When the upload
 * completes, a blocking layer goes up and onCancel runs after the completion snackbar is
 * dismissed.
 */
package com.renvadex.mediatool.presentation.screen.register

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import com.renvadex.mediatool.R
import com.renvadex.mediatool.domain.models.FormType
import com.renvadex.mediatool.domain.models.PlayApiResponse
import com.renvadex.mediatool.domain.usecases.MediaUseCase
import com.renvadex.mediatool.domain.usecases.RequestFlowUseCase
import com.renvadex.mediatool.domain.usecases.RequestUseCase
import com.renvadex.mediatool.presentation.composables.BackHandleCancelDialog
import com.renvadex.mediatool.presentation.composables.CommonDialog
import com.renvadex.mediatool.presentation.composables.DefaultSnackbarHost
import com.renvadex.mediatool.presentation.screen.register.composables.RegisterContent
import com.renvadex.mediatool.presentation.screen.register.composables.RegisterTopBar
import com.renvadex.mediatool.presentation.screen.register.composables.UploadProgress
import com.renvadex.mediatool.presentation.screen.register.composables.dialogs.showAgreeDialog
import com.renvadex.mediatool.presentation.screen.register.composables.forms.FormMaxWidthButton
import com.renvadex.mediatool.presentation.screen.register.composables.loadingIndicator
import com.renvadex.mediatool.presentation.screen.register.event.ScreenUiEvent
import com.renvadex.mediatool.presentation.screen.register.state.LoadingState
import com.renvadex.mediatool.presentation.screen.register.state.UploadState
import com.renvadex.mediatool.presentation.screen.register.viewmodel.RegisterViewModel
import com.renvadex.mediatool.presentation.screen.register.viewmodel.RegisterViewModelFactory
import com.renvadex.mediatool.util.ChoiceUtil
import com.renvadex.mediatool.util.extractFirstFrame
import com.renvadex.mediatool.util.showChoice
import com.renvadex.mediatool.util.showTimedSnackbar
import com.renvadex.mediatool.util.validateVideoLength

/**
 * 영상 등록 / 수정 화면
 *
 * - 영상 선택 및 상품 연결
 * - 업로드 상태 Overlay
 * - 뒤로가기 확인 다이얼로그
 */
@Composable
fun RegisterScreen(
    requestUseCase: RequestUseCase,
    mediaUseCase: MediaUseCase,
    requestFlowUseCase: RequestFlowUseCase,
    targetId: String,
    onFileSelected: (Uri) -> Unit,
    onCancel: () -> Unit
) {
    // The factory is remembered and only used when no RegisterViewModel exists yet for this owner,
    // so recompositions reuse the same view model and its state.
    val viewModel: RegisterViewModel = viewModel(
        factory = remember { RegisterViewModelFactory(mediaUseCase, requestUseCase, requestFlowUseCase) }
    )

    // This runs on every recomposition, but initPlayUrl takes the id only once, while still waiting.
    viewModel.initPlayUrl(targetId)

    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    // Callbacks below read uiState.value when they run rather than capturing a snapshot, so
    // launchers and dialogs always see the latest state at invocation time.
    val uiState = viewModel.state.collectAsState()
    // Kept with remember, not rememberSaveable, so the retry count is lost if the activity is
    // recreated and starts again from zero.
    var retryCount by remember { mutableIntStateOf(0) }
    // Set by the top bar's back action and cleared only by the cancel button of the
    // back-confirmation dialog.
    var showCancelDialog by remember { mutableStateOf(false) }

    // The URI is stored first; setThumbnail is skipped when extractFirstFrame returns null.
    fun applyVideoUri(uri: Uri) {
        viewModel.setUploadVideoUri(uri)
        extractFirstFrame(
            context,
            uri
        )?.let { viewModel.setThumbnail(it) }
    }
    // Handles the result of the ACTION_PICK intent and ignores anything other than RESULT_OK, so a
    // cancelled pick leaves the current selection as it was.
    val stickerPickerLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A null result Intent or an Intent without data yields null, and the let below
                // then does nothing.
                val selectedUri =
                    result.data?.data
                // Here an unreadable file ends in an alert with a fixed message, unlike the
                // photo-picker path, which falls back to this launcher instead.
                selectedUri?.let { uri ->
                    validateVideoLength(
                        context = context,
                        videoUri = uri,
                        maxRecordingTime = uiState.value.videoRequirement.maxTimeRange,
                        onValid = {
                            applyVideoUri(uri)
                        },
                        onInvalid = { message ->
                            viewModel.setOpenAlertDialog(message)
                        },
                        onFileNotFound = {
                            viewModel.setOpenAlertDialog("지원하지 않는 영상입니다")
                        }
                    )
                }
            }
        }

    // PickVisualMedia delivers null when the user backs out, and that case is ignored.
    val videoPickerLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri ->
            if (uri != null) {
                // maxTimeRange is read when the result arrives, so it reflects the requirement
                // loaded with the current response.
                validateVideoLength(
                    context = context,
                    videoUri = uri,
                    maxRecordingTime = uiState.value.videoRequirement.maxTimeRange,
                    onValid = {
                        applyVideoUri(uri)
                    },
                    onInvalid = { message ->
                        viewModel.setOpenAlertDialog(message)
                    },
                    onFileNotFound = {
                        val launchOsPicker = {
                            stickerPickerLauncher.launch(
                                Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                ).apply {
                                    type = "video/*"
                                }
                            )
                        }
                        launchOsPicker()
                    }
                )
            }
        }

    // Precondition: loadingState must be Success holding a PlayApiResponse, otherwise the cast
    // throws; both callers run only inside the Success branch.
    fun launchVideoPicker() {
        val state = uiState.value.loadingState
        val response = (state as LoadingState.Success).data as PlayApiResponse
        // The first form whose type equals the video form type supplies the picker setting; if
        // there is no such form, the result is null.
        val videoForm =
            response.forms.find { it.type == FormType.FORM_VIDEO.type }

        // A missing form, attribute or picker type all fall back to the OS picker.
        val androidPickerType = videoForm?.attrVideo
            ?.androidPickerType
            ?: "VIDEO_PICKER_OS"

        fun launchOsPicker() {
            stickerPickerLauncher.launch(
                Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                ).apply {
                    type = "video/*"
                }
            )
        }

        when {
            // Branch order matters: an explicit OS setting wins first, then a device without the
            // photo picker is forced onto the OS picker even when GOOGLE was requested.
            androidPickerType == "VIDEO_PICKER_OS" -> {
                launchOsPicker()
            }

            !ActivityResultContracts.PickVisualMedia
                .isPhotoPickerAvailable(context) -> {
                launchOsPicker()
            }

            // Example: "VIDEO_PICKER_GOOGLE" on a device with the photo picker lands here, but any
            // other unrecognised string matches no branch and launches nothing.
            androidPickerType == "VIDEO_PICKER_GOOGLE" -> {
                videoPickerLauncher.launch(
                    PickVisualMediaRequest(
                        ActivityResultContracts.PickVisualMedia
                            .VideoOnly
                    )
                )
            }
        }
    }

    // Wait draws nothing, and only the blocking layer below may appear.
    when (val state = uiState.value.loadingState) {

        is LoadingState.Wait -> {
        }

        /* ---------------- Loading ---------------- */
        is LoadingState.Loading -> {
            loadingIndicator()
        }

        /* ---------------- Initialized ---------------- */
        is LoadingState.Initialized -> {
            // The request starts straight from composition, so it repeats on each recomposition
            // until the view model moves loadingState away from Initialized.
            viewModel.requestPlayInfo()
        }

        /* ---------------- Error ---------------- */
        is LoadingState.Error -> {
            // 3회 이상 재시도했으면 팝업만
            if (retryCount >= 3) {
                // Reached once three retries have been counted; the dialog cannot be dismissed,
                // and confirming leaves the screen through onCancel.
                CommonDialog(
                    title = "",
                    message = "일시적으로 접속이 지연되고 있습니다. 앱을 재실행 후 다시 시도해 주세요",
                    onConfirm = onCancel,
                    cancelable = false
                )
            } else {
                // 재진입 시 자동 재시도
                LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
                    // An observer added while the screen is already resumed receives ON_RESUME at
                    // once, so each fresh entry into Error while visible retries immediately.
                    // Example: three failures in a row push retryCount to 1, 2 and 3, and the next
                    // Error shows the dialog above.
                    retryCount++
                    viewModel.requestPlayInfo()
                }
            }
        }

        /* ---------------- Success ---------------- */
        is LoadingState.Success -> {
            // Assumes the Success payload is always a PlayApiResponse; any other type throws here.
            val response = state.data as PlayApiResponse
            // Whether a play URL exists decides update versus register wording; the same title
            // also labels the bottom button.
            val title =
                if (viewModel.hasPlayUrl())
                    stringResource(R.string.mt_update)
                else
                    stringResource(R.string.mt_register)

            val backgroundColor = Color.White

            // Bundles the callbacks RegisterContent uses; navigateVideoPlayer passes the current
            // videoUri, which stays Uri.EMPTY until a video has been applied.
            val events = ScreenUiEvent(
                navigateChooseVideo = {
                    launchVideoPicker()
                },
                navigateVideoPlayer = {
                    onFileSelected(uiState.value.videoUri)
                },
                onThumbnailChanged = { thumbnail ->
                    viewModel.setThumbnail(thumbnail)
                },
                onFormDataChanged = { key: String, field: Any ->
                    viewModel.updateFormValue(key, field)
                },
                onResetSearchData = {
                    viewModel.clearSearchProducts()
                },
                onSearch = { filter: RegisterFilter, url: String, keyword: String ->
                    viewModel.fetchProduct(filter, url, keyword)
                },
                onSearchMore = { url: String ->
                    viewModel.searchMoreProduct(url)
                }
            )
            /* ---------------- Screen --------------- */
            Scaffold(
                topBar = {
                    RegisterTopBar(
                        title = title,
                        navigateBack = { showCancelDialog = true }
                    )
                },
                bottomBar = {
                    FormMaxWidthButton(
                        label = title,
                        highlighted = uiState.value.validationState,
                        onClick = {
                            viewModel.validate(
                                onValid = {
                                    if (response.commonInfo.agreementInfo != null) {
                                        // With agreement info present, showChoice is deferred
                                        // until the user agrees in the dialog drawn further down.
                                        viewModel.setOpenAgreeDialog(true)
                                    } else {
                                        // With no agreement to collect, it goes straight to
                                        // showChoice with the currently selected video.
                                        ChoiceUtil.showChoice(
                                            context = context,
                                            scope = coroutineScope,
                                            viewModel = viewModel,
                                            videoUri = uiState.value.videoUri
                                        )
                                    }
                                },
                                onError = {
                                    showTimedSnackbar(
                                        snackbarHostState = snackbarHostState,
                                        scope = coroutineScope,
                                        message = it
                                    )
                                }
                            )
                        }
                    )
                },
                snackbarHost = {
                    DefaultSnackbarHost(
                        state = snackbarHostState,
                        yOffset = (-20).dp
                    )
                },
                containerColor = backgroundColor
            ) { paddingValues ->

                RegisterContent(
                    enabled = viewModel.isRegisterEnabled(),
                    padding = paddingValues,
                    response = response,
                    mediaUri = uiState.value.videoUri,
                    thumbnail = uiState.value.thumbnail,
                    productResult = uiState.value.orderProducts,
                    productResult2 = uiState.value.recentProducts,
                    productResult3 = uiState.value.searchProducts,
                    event = events
                )
            }

            /* -------- 최초 선택 자동 실행 -------- */
            LaunchedEffect(Unit) {
                // LaunchedEffect(Unit) runs once each time the Success branch enters composition,
                // so only a new registration that has no video yet opens the picker automatically;
                // update mode never does.
                if (
                    !viewModel.hasPlayUrl() &&
                    uiState.value.videoUri == Uri.EMPTY
                ) {
                    launchVideoPicker()
                }
            }

            /* -------- 업로드 오버레이 -------- */
            UploadProgress(
                uploadState = uiState.value.uploadState,
                uploadProgress = uiState.value.uploadProgress,
                transformProgress = uiState.value.transformProgress,
                onComplete = {
                    viewModel.setUploadState(UploadState.Finished)
                    viewModel.setShowBlockingLayer(true)
                    val message =
                        if (viewModel.hasPlayUrl())
                            context.getString(R.string.mt_update_complete)
                        else
                            context.getString(R.string.mt_register_complete)

                    showTimedSnackbar(
                        snackbarHostState = snackbarHostState,
                        scope = coroutineScope,
                        message = message,
                        onDismissed = {
                            onCancel()
                        }
                    )
                },
                resetUploadState = {
                    viewModel.setUploadState(UploadState.Initialized)
                }
            )

            /* -------- 동의 다이얼로그 -------- */
            if (uiState.value.openAgreeDialog) {
                // If agreementInfo is null, nothing is drawn even when openAgreeDialog is true.
                response.commonInfo.agreementInfo?.let {
                    // Agreeing closes the dialog before calling showChoice, while dismissing only
                    // closes it, so the upload choice never appears without consent.
                    showAgreeDialog(
                        agreementInfo = it,
                        onAgree = {
                            viewModel.setOpenAgreeDialog(false)
                            ChoiceUtil.showChoice(
                                context = context,
                                scope = coroutineScope,
                                viewModel = viewModel,
                                videoUri = uiState.value.videoUri
                            )
                        },
                        onDismiss = {
                            viewModel.setOpenAgreeDialog(false)
                        }
                    )
                }
            }

            /* -------- 오류 알림 다이얼로그 -------- */
            if (uiState.value.openAlertDialog.isNotEmpty()) {
                // An empty message means no alert, so confirming resets it to an empty string and
                // that closes the dialog.
                CommonDialog(
                    title = stringResource(R.string.mt_notice),
                    message = uiState.value.openAlertDialog,
                    onConfirm = {
                        viewModel.setOpenAlertDialog("")
                    }
                )
            }

            /* -------- 뒤로가기 확인 -------- */
            BackHandleCancelDialog(
                isVisible = showCancelDialog,
                title = stringResource(
                    R.string.mt_cancel_registration,
                    ChoiceUtil.pickLabel(
                        viewModel.hasPlayUrl(),
                        "수정",
                        "등록"
                    )
                ),
                content = stringResource(
                    R.string.mt_unsaved_warning
                ),
                onConfirm = {
                    onCancel()
                },
                onCancel = {
                    showCancelDialog = false
                }
            )
        }
    }
    /* -------- 전체 차단 레이어 -------- */
    if (
        uiState.value.showBlockingLayer
    ) {
        // Drawn after the when block, so it covers whichever state is showing, Wait included.
        // Upload completion turns it on, which keeps the form from being touched while the
        // completion snackbar is up before onCancel.
        loadingIndicator(false)
    }
}
