package com.renvadex.productDetail.feature.orderdrawer

import com.renvadex.productDetail.feature.orderdrawer.state.OrderPackageUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 주문 드로어(OrderDrawerViewModel)의 상품 번호 Flow 를
 * 패키지 주문 UI 상태 Flow 로 변환하는 클래스
 */
class OrderDrawerViewModelMapFlow(
    private val source: Flow<String>,
    private val model: OrderDrawerViewModel
) : Flow<OrderPackageUiState?> {
    /**
     * Each collection starts a fresh collection of source, wrapping its own collector with the
     * same view model.
     */
    override suspend fun collect(
        collector: FlowCollector<OrderPackageUiState?>
    ) {
        source.collect(
            OrderDrawerViewModelMapCollector(
                downstream = collector,
                model = model
            )
        )
    }
}
