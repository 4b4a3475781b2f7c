/*
 * Builds the dialog header: a title showing the selected and total counts, then either a
 * search-mode bar with the search result count or a non-search bar followed by filter tabs, chosen
 * by the current filter. It keeps no state; each interaction is forwarded through the callbacks,
 * and a new filter from the caller decides which branch renders on the next composition.
 */
package com.renvadex.mediatool.presentation.screen.register.composables.product

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.renvadex.mediatool.domain.models.ProductResult
import com.renvadex.mediatool.presentation.screen.register.RegisterFilter

@Composable
fun PlayProductDialogTopBar(
	filter: RegisterFilter,
	selectedCount: Int,
	totalCount: Int,
	searchResult: ProductResult,
	onBackClick: () -> Unit,
	onSearchTextChange: (String) -> Unit,
	onFilterSelected: (RegisterFilter) -> Unit,
	onCloseClick: () -> Unit
) {

	Column(
		modifier = Modifier.background(Color.White),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.CenterHorizontally,
	) {
		ProductSelectDialogContentTitle(
			selectedCount = selectedCount,
			totalCount = totalCount,
			onCloseClick = onCloseClick
		)

		Spacer(modifier = Modifier.height(4.dp))

		// SearchFilter shows search mode; any other filter shows the tab layout.
		if (filter == RegisterFilter.SearchFilter) {
			// onSearchClick reports OrderFilter, so if the caller applies it the next composition
			// takes the else branch.
			SearchBar(
				isSearch = true,
				onSearchClick = { onFilterSelected(RegisterFilter.OrderFilter) },
				onSearchBar = { onSearchTextChange(it) },
				onRightClick = { onBackClick() }
			)
			renderSearchCount(searchResult)
		} else {
			// The left click reports SearchFilter first and then calls onBackClick, in that order.
			SearchBar(
				isSearch = false,
				onLeftClick = {
					onFilterSelected(RegisterFilter.SearchFilter)
					onBackClick()
				}
			)

			Spacer(modifier = Modifier.height(16.dp))

			// Passes the current filter and a lambda that forwards any tab choice to
			// onFilterSelected.
			renderSearchTab(filter, { onFilterSelected(it) })
		}
	}
}
