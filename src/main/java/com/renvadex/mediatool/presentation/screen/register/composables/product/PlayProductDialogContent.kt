/*
 * Builds the body of a product-selection dialog. It first uses the register filter to pick which
 * of three product results to show. It then lays that result out in a white Scaffold. The top bar
 * handles searching and tab changes and shows how many products are picked against the maximum.
 * The bottom bar lists the picked products and lets them be changed or removed. The centre shows
 * product cards for the chosen result. All handlers come from uiEvent, except adding a product,
 * which is routed to onSelectProduct.
 */
package com.renvadex.mediatool.presentation.screen.register.composables.product

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.renvadex.mediatool.domain.models.AttrProducts
import com.renvadex.mediatool.domain.models.Product
import com.renvadex.mediatool.domain.models.ProductResult
import com.renvadex.mediatool.presentation.screen.register.RegisterFilter
import com.renvadex.mediatool.presentation.screen.register.event.ProductUiEvent

@Composable
fun PlayProductDialogContent(
    filter: RegisterFilter,
    productList: List<Product> = emptyList(),
    products: AttrProducts,
    searchResult: ProductResult,
    orderResult: ProductResult,
    recentResult: ProductResult,
    uiEvent: ProductUiEvent,
    onSelectProduct: (Product) -> Unit,
) {
    // result starts as searchResult and the when below overwrites it per filter, so OrderFilter
    // shows orderResult and RecentFilter shows recentResult in the card area.
    var result = searchResult
    when (filter) {
        RegisterFilter.SearchFilter -> {
            result = searchResult
        }

        RegisterFilter.OrderFilter -> {
            result = orderResult
        }

        RegisterFilter.RecentFilter -> {
            result = recentResult
        }
    }

    // The top bar always receives searchResult whatever the filter, and shows productList.size
    // against products.maxCount.
    Scaffold(
        topBar = {
            // 1. 제품선택 다이얼로그 상단 카테고리
            PlayProductDialogTopBar(
                selectedSearchType = filter,
                productCount = productList.size,
                maxCount = products.maxCount,
                searchProducts = searchResult,
                onResetSearchData = uiEvent.onResetSearchData,
                onKeywordSearch = uiEvent.onKeywordSearch,
                onTabSearch = uiEvent.onTabSearch,
                onCancel = uiEvent.onCancel
            )
        },
        bottomBar = {
            //  2. 제품선택 다이얼로그 하단 리스트
            PlayProductDialogBottomBar(
                products = productList,
                onProductsChanged = uiEvent.onProductsChanged,
                onRemoveProduct = uiEvent.onRemoveProduct
            )
        },
        containerColor = Color.White
    ) { padding ->
        //  3. 제품선택 다이얼로그 상품카드
        Box(
            modifier = Modifier
                .padding(padding)
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // copy replaces only onAddProduct, so tapping a card calls onSelectProduct while every
            // other handler stays as in uiEvent; the loading callback is a no-op here.
            PlayProducts(
                filter = filter,
                result = result,
                list = productList,
                event = uiEvent.copy(onAddProduct = onSelectProduct),
                onLoadingParent = {}
            )
        }
    }
}
