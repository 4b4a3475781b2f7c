/*
 * Turns each SelectionUiState into view and drawer updates. Idle shows the shared progress bar.
 * Error hides it and reports the error, and NetworkError also shows the no-network view. Success
 * hides both, restyles the buy button through applyUiState, fills the option list and the group
 * product dropdown, and asks the drawer to wrap its height. Group product rows are bound here, and
 * each row click is logged through the fragment's tracker before the item's own onClick runs.
 */
package com.renvadex.productDetail.feature.optiondrawer.fragment

import android.view.View
import android.view.ViewGroup
import com.renvadex.databinding.DispatchItemBinding
import com.renvadex.productDetail.core.ui.ErrorState
import com.renvadex.productDetail.core.ui.ErrorUtils
import com.renvadex.productDetail.core.ui.drawer.DrawerEffect
import com.renvadex.productDetail.feature.optiondrawer.state.selection.GroupProductUiState
import com.renvadex.productDetail.feature.optiondrawer.state.selection.SelectionUiState
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.setOnClickWithDebounce
import com.renvadex.util.setVisibleIfNotEmpty
import com.renvadex.util.setVisibleIfNotEmptyWithBinding
import com.renvadex.view.GlideImageView
import kotlinx.coroutines.flow.FlowCollector

class SelectionUiStateCollector(
    private val fragment: OptionSelectionFragment
) : FlowCollector<SelectionUiState> {

    /**
     * Binds one group product row: the image through setVisibleIfNotEmpty with
     * GlideImageView::setImageUrl, the title text, and a debounced click.
     */
    private fun bindItem(
        fragment: OptionSelectionFragment,
        binding: DispatchItemBinding,
        item: GroupProductUiState
    ) {
        binding.imageView.setVisibleIfNotEmpty(item.imageUrl, GlideImageView::setImageUrl)
        binding.titleTextView.text = item.title

        binding.root.setOnClickWithDebounce { view: View ->
            onItemClick(fragment, item, view)
        }
    }

    /**
     * sourceId comes from getApiUrl, which is recomputed on each click, and the click is logged
     * before the item's own action runs.
     */
    private fun onItemClick(fragment: OptionSelectionFragment, item: GroupProductUiState, view: View) {
        TrackingLog("click.draw_option.prd_list").also { log ->
            log.sourceId = fragment.getApiUrl()
            fragment.analyticsTracker.logClick(view, log)
        }
        item.onClick()
    }

    override suspend fun emit(value: SelectionUiState) {
        when (value) {
            is SelectionUiState.Error -> {
                fragment.sharedDrawerViewModel.postEffect(DrawerEffect.ShowProgressBar(false))
                // Both error kinds show a toast and log, but only NetworkError shows the
                // no-network view.
                when (val errorState = value.errorState) {
                    is ErrorState.DefaultError -> {
                        ErrorUtils.showErrorToast(errorState, fragment.requireContext())
                        ErrorUtils.logError(value.errorState)
                    }

                    is ErrorState.NetworkError -> {
                        ErrorUtils.showErrorToast(errorState, fragment.requireContext())
                        ErrorUtils.logError(value.errorState)

                        // The view stays visible until a Success state sets it to GONE; its retry
                        // text sends OnRetry from the fragment.
                        fragment.requireBinding.noNetworkView.root.visibility = View.VISIBLE
                    }
                }
            }

            // Idle only shows the progress bar; the content views are left as they are.
            SelectionUiState.Idle -> {
                fragment.sharedDrawerViewModel.postEffect(DrawerEffect.ShowProgressBar(true))
            }

            is SelectionUiState.Success -> {
                fragment.sharedDrawerViewModel.postEffect(DrawerEffect.ShowProgressBar(false))
                fragment.requireBinding.noNetworkView.root.visibility = View.GONE
                fragment.applyUiState(value)
                fragment.requireBinding.optionRecyclerView.showOptions(value.options, fragment.analyticsTracker)
                // With zero options the group is hidden; with one or more it is shown.
                fragment.requireBinding.group.visibility = if (value.options.isEmpty()) View.GONE else View.VISIBLE
                // Posted after the option list and group visibility are set, asking the drawer to
                // wrap its content.
                fragment.sharedDrawerViewModel.postEffect(DrawerEffect.SetHeight(ViewGroup.LayoutParams.WRAP_CONTENT))
                fragment.requireBinding.dropdownLayout.setVisibleIfNotEmptyWithBinding(value.groupProductUiState) { binding, item ->
                    bindItem(fragment, binding, item)
                }
            }

        }
    }
}
