/*
 * Holds screen state as a loading flag, an untyped cell list and an optional rolling banner, all
 * defaulting to empty.
 */
package com.renvadex.productDetail

import com.renvadex.productDetail.core.ui.contract.OptionStateProvider
import com.renvadex.productDetail.feature.rollingbanner.RollingBannerUiState

data class UiState(
  val isLoading: Boolean = false,
  val cells: List<Any> = emptyList(),
  val rollingBanner: RollingBannerUiState? = null,
) : OptionStateProvider
