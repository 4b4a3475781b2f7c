/*
 * Shows a full-screen bottom sheet for picking products from order-history, recently-viewed and
 * keyword-search lists, with a local selection seeded from the products already attached. The
 * local callbacks wrap the caller's onSearch, onSearchMore and onProductsChanged with the URLs
 * held in AttrProducts. They are bundled into a ProductUiEvent that is handed to the sheet
 * content. Fetched lists come back in as orderResult, recentResult and searchResult, and a tab is
 * only fetched when its list is empty. Going over the selection limit sets a message that a keyed
 * effect turns into a snackbar.
 */
package com.renvadex.mediatool.presentation.screen.register.composables.product

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue

import com.renvadex.mediatool.domain.models.AttrProducts
import com.renvadex.mediatool.domain.models.Product
import com.renvadex.mediatool.domain.models.ProductResult
import com.renvadex.mediatool.presentation.composables.FullContentBottomSheet
import com.renvadex.mediatool.presentation.screen.register.RegisterFilter
import com.renvadex.mediatool.presentation.screen.register.RegisterFilter.OrderFilter
import com.renvadex.mediatool.presentation.screen.register.RegisterFilter.RecentFilter
import com.renvadex.mediatool.presentation.screen.register.RegisterFilter.SearchFilter
import com.renvadex.mediatool.presentation.screen.register.event.ProductUiEvent
import com.renvadex.mediatool.util.showTimedSnackbar

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlayProductDialog(
    products: AttrProducts,
    orderResult: ProductResult,
    recentResult: ProductResult,
    searchResult: ProductResult,
    onResetSearchData: () -> Unit,
    onSearch: (RegisterFilter, String?, String) -> Unit,
    onSearchMore: (String) -> Unit,
    onProductsChanged: (List<Product>) -> Unit,
    onCancel: () -> Unit
) {
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }

    // Skipping the partially expanded state makes the sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Starts at OrderFilter, which the first-entry effect below relies on.
    var selectedTab by remember { mutableStateOf<RegisterFilter>(OrderFilter) }
    var snackbarMessage by remember { mutableStateOf("") }

    // Seeded once from products.products; remember has no key, so a later change to products does
    // not reset the selection.
    val selectedProducts = remember { mutableStateListOf<Product>().apply { addAll(products.products) } }
    val onSearchConfirm = remember(onSearch, products) {
        { keyword: String ->
            onSearch(SearchFilter, products.searchUrl, keyword)
        }
    }

    // The limit is checked before duplicates, so with maxCount 3 and three selected, any click
    // shows the message, even on an already selected item. With two selected, a product whose
    // productNo is already present is ignored.
    val onClickItem = remember(products) {
        { product: Product ->
            if (selectedProducts.size >= products.maxCount) {
                snackbarMessage = "상품은 ${products.maxCount}개만 선택할 수 있습니다."
            } else {
                val exists = selectedProducts.any { it.productNo == product.productNo }
                if (!exists) {
                    selectedProducts.add(product)
                }
            }
        }
    }
    // Removes every entry sharing that productNo; no keys are needed because selectedProducts is
    // itself remembered.
    val onDeleteSelectedItems: (Product) -> Unit = remember {
        { product: Product ->
            selectedProducts.removeAll { it.productNo == product.productNo }
        }
    }

    val onSearchMoreHandler = remember(onSearchMore, products) {
        {
            onSearchMore(products.searchUrl)
        }
    }

    // An empty selection never reaches onProductsChanged, so confirming with nothing picked does
    // nothing here.
    val onConfirmSelect = remember(onProductsChanged) {
        {
            if (selectedProducts.isNotEmpty()) {
                onProductsChanged(selectedProducts)
            }
        }
    }

    val onTabChange = remember(
        orderResult,
        recentResult,
        onSearch,
        products
    ) {
        { newTab: RegisterFilter ->
            selectedTab = newTab
            // Order and recent tabs are fetched only while their lists are empty, so switching
            // back reuses earlier results; the search tab is fetched only through keyword
            // confirmation.
            if ((newTab == OrderFilter && orderResult.products.isEmpty()) ||
                (newTab == RecentFilter && recentResult.products.isEmpty())
            ) {
                onSearch(newTab, urlForFilter(products, newTab), "")
            }
        }
    }
    val registerProductUiService = ProductUiEvent(
        onResetSearchData = onResetSearchData,
        onKeywordSearch = onSearchConfirm,
        onAddProduct = onClickItem,
        onRemoveProduct = onDeleteSelectedItems,
        onSearchMore = onSearchMoreHandler,
        onProductsChanged = onConfirmSelect,
        onTabSearch = onTabChange,
        onCancel = onCancel
    )
    FullContentBottomSheet(
        sheetState = sheetState,
        snackbarHostState = snackbarHostState,
        onDismiss = remember(onCancel) { { onCancel() } },
        content = {
            PlayProductDialogContent(
                filter = selectedTab,
                productList = selectedProducts,
                products = products,
                orderResult = orderResult,
                recentResult = recentResult,
                searchResult = searchResult,
                uiEvent = registerProductUiService,
                onSelectProduct = onClickItem
            )
        }
    )

    // 최초 진입
    LaunchedEffect(Unit) {
        // Runs once on first composition, covering the initial tab, which never passes through
        // onTabChange.
        if (selectedTab == OrderFilter && orderResult.products.isEmpty()) {
            onSearch(OrderFilter, products.purchasedUrl, "")
        }
    }

    // 스낵바
    LaunchedEffect(snackbarMessage) {
        // An empty message means nothing is pending; the reset below relaunches this effect, and
        // this guard ends it.
        if (snackbarMessage.isEmpty()) return@LaunchedEffect
        showTimedSnackbar(snackbarHostState, scope, snackbarMessage)
        // Clearing lets the same limit message fire again, since setting an unchanged value would
        // not restart an effect keyed on it.
        snackbarMessage = ""
    }
}

// 탭에 해당하는 상품 목록 URL
fun urlForFilter(products: AttrProducts, filter: RegisterFilter): String? =
    when (filter) {
        // The when has no else branch, so these cases must cover every RegisterFilter; the result
        // is nullable to match the AttrProducts URLs.
        OrderFilter -> products.purchasedUrl
        RecentFilter -> products.recentviewUrl
        SearchFilter -> products.searchUrl
    }
