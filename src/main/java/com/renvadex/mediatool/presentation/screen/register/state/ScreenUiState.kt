/*
 * Immutable state of the register screen, held as one data class so that updates are made by
 * copying it with changed fields.
 */
package com.renvadex.mediatool.presentation.screen.register.state

import android.net.Uri
import com.renvadex.mediatool.domain.models.ProductResult
import com.renvadex.mediatool.presentation.screen.register.model.Thumbnail

/**
 * A bare constructor call gives the starting state: loading Wait, upload Initialized, video
 * Uri.EMPTY, a default thumbnail, default product results, both progress counters at zero and
 * flags false.
 */
data class ScreenUiState(
    val loadingState: LoadingState = LoadingState.Wait,
    val uploadState: UploadState = UploadState.Initialized,
    val videoUri: Uri = Uri.EMPTY,
    val videoRequirement: VideoRequirement = VideoRequirement(300L, 120L),
    val thumbnail: Thumbnail = Thumbnail.createDefault(),
    val recentProducts: ProductResult = ProductResult(),
    val orderProducts: ProductResult = ProductResult(),
    val searchProducts: ProductResult = ProductResult(),
    val validationState: Boolean = false,
    val uploadProgress: Int = 0,
    val transformProgress: Int = 0,
    val openAgreeDialog: Boolean = false,
    val openAlertDialog: String = "",
    val showBlockingLayer: Boolean = false,
)
