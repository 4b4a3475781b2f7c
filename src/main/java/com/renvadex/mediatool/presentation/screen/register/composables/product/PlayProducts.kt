/*
 * Renders a register-screen product list as a lazy column, but calls NoResult with a
 * filter-specific message when a finished result has no products. Each row is marked selected when
 * its number matches a product in the given list. Scroll state drives three effects: a delayed
 * loading callback after scrolling stops, loading more search results near the end, and returning
 * to the top when the search keyword changes.
 */
package com.renvadex.mediatool.presentation.screen.register.composables.product

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.renvadex.mediatool.domain.models.Product
import com.renvadex.mediatool.domain.models.ProductResult
import com.renvadex.mediatool.presentation.screen.register.RegisterFilter
import com.renvadex.mediatool.presentation.screen.register.event.ProductUiEvent
import com.renvadex.mediatool.util.ToolLogger

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun addProductItems(result: ProductResult, list: List<Product>?, event: ProductUiEvent, scrope: LazyListScope) {
    with(result) {
        scrope.items(products) { product ->
            val selected = list?.any {
                // A prdNo that does not parse as a Long compares as null.
                it.productNo == product.prdNo.toLongOrNull()
            } ?: false
            PlayProductItem(selected, product, event)
        }
    }
}

fun LazyListState.isScrolling() = this.isScrollInProgress
/**
 * Null when no items are laid out, for example with an empty product list.
 */
fun LazyListState.lastVisibleItemIndex() = this.layoutInfo.visibleItemsInfo.lastOrNull()?.index

@Composable
fun PlayProducts(filter: RegisterFilter, result: ProductResult
                 , list: List<Product>? = emptyList(), event: ProductUiEvent, onLoadingParent: (Boolean) -> Unit) {

    val scrope = rememberCoroutineScope() // coroutine 생성

    val state = rememberLazyListState()

    // Wrapped in derivedStateOf so the paging effect below restarts only when the index value
    // changes, not on every scroll frame.
    val lastVisibleIndex = remember { derivedStateOf { state.lastVisibleItemIndex() } }

    // Keeps the pending delayed callback so that the next scroll stop can cancel it before
    // starting a new one.
    var myJob by remember { mutableStateOf<Job?>(null) }

    when (filter) {
        RegisterFilter.OrderFilter -> {
            if (result.isResult && result.products.isEmpty()) {
                NoResult("최근 구매한 상품이 없습니다.", description = null)
                // Returning here skips the list and all effects below; this happens only once
                // isResult is true, so an unfinished result still renders the list.
                return
            }
        }
        RegisterFilter.RecentFilter -> {
            if (result.isResult && result.products.isEmpty()) {
                NoResult("최근 본 상품이 없습니다.", description = null)
                return
            }
        }
        RegisterFilter.SearchFilter -> {
            if (result.isResult && result.products.isEmpty()) {
                NoResult(title = "${result.keyword}에 대한 검색 결과가 없습니다.", description = "다른 검색어를 입력해보세요\n검색어가 정확한지 확인해주세요")
                return
            }
        }
    }

    val isScrolling = remember { derivedStateOf { state.isScrolling() } }
    LaunchedEffect(isScrolling.value) {
        // Also runs on first composition, since scrolling starts as false.
        if(!isScrolling.value) {

            onLoadingParent(false)
            myJob?.cancel()

            // Launched in the composable's scope rather than the effect's, so restarting the
            // effect does not cancel it; only the next stop's cancel does.
            myJob = scrope.launch {
                delay(500)
                onLoadingParent(true)
            }
        }
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize().background(Color.White),
        state = state,
        contentPadding = PaddingValues(vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        addProductItems(result, list, event, this)
    }

    LaunchedEffect(lastVisibleIndex.value) {
        if (filter == RegisterFilter.SearchFilter) {
            val index = lastVisibleIndex.value
            if (index != null) {
                // With 20 products, index 15 gives 20 > 20 (false) and index 16 gives 21 > 20,
                // which requests more.
                if (index + 5 > result.products.size) {
                    // 상품리스트 검색결과 화면에서 스크롤 최하위에서 5개 정도 앞에서 상품 검색의 연속 호출을 위해서 호출한다.
                    event.onSearchMore()
                }
            }
        }
    }

    // 상품리스트 검색 화면에서 검색어를 입력및 키워드(검색어) 변경으로 API가 호출되어 리스트에 새로 바인딩될때 스크롤(화면)을 첫번째 위치로 바인딩한다.
    if (filter == RegisterFilter.SearchFilter) {
        // Keyed on the keyword, so appending a page keeps the scroll position and only a new
        // keyword resets it.
        LaunchedEffect(result.keyword) {
            ToolLogger.instance.logDefault("!! searchProducts.keyword: ${result.keyword}")
            state.scrollToItem(0)
        }
    }
}
