/*
 * Builds the product dialog header: a white column with a title showing productCount against
 * maxCount and a cancel action, then one of two layouts chosen by selectedSearchType. It keeps no
 * state and passes every user action to the caller's callbacks.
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
    selectedSearchType: RegisterFilter,
    productCount: Int,
    maxCount: Int,
    searchProducts: ProductResult,
    onResetSearchData: () -> Unit,
    onKeywordSearch: (String) -> Unit,
    onTabSearch: (RegisterFilter) -> Unit,
    onCancel: () -> Unit
) {
    Column(
        modifier = Modifier.background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ProductSelectDialogContentTitle(productCount, maxCount, onCancel)
        Spacer(modifier = Modifier.height(4.dp))
        // Only SearchFilter gets the keyword search layout; every other filter value falls through
        // to the tab layout.
        if (selectedSearchType == RegisterFilter.SearchFilter) {
            // The second callback is empty here, and the third always switches to OrderFilter, not
            // to whichever tab was open before.
            SearchBar(true, {}, { onTabSearch(RegisterFilter.OrderFilter) }, onKeywordSearch, onResetSearchData)
            SearchCount(searchProducts)
        } else {
            // Switches to SearchFilter first, then resets search data, so the search layout opens
            // with cleared data.
            SearchBar(false, { onTabSearch(RegisterFilter.SearchFilter); onResetSearchData() })
            Spacer(modifier = Modifier.height(16.dp))
            SearchTab(selectedSearchType, onTabSearch)
        }
    }
}
